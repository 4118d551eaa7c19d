/*
 * Receives the user's answer to the privacy policy dialog opened by WelcomeHandler: agreeing
 * continues through PasswordPageTracker to the main screen, disagreeing closes the welcome
 * activity.
 */
package com.fendatec.lockscreen.activity;

import com.prisario.privacy.PrivacyPolicyListener;
import com.fendatec.lockscreen.util.PasswordPageTracker;

final class PrivacyCallback implements PrivacyPolicyListener {
    final WelcomeHandler handler;

    PrivacyCallback(WelcomeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAgree() {
        PasswordPageTracker.start(this.handler.activity, new PrivacyGrantedRunnable(this));
    }

    @Override
    public final void onDisagree() {
        this.handler.activity.finish();
    }
}
