/*
 * Handles the welcome activity's delayed message 0: shows the privacy policy dialog when
 * PrivacyPolicyDialog asks for it, otherwise goes straight through PasswordPageTracker to the main
 * screen.
 */
package com.fendatec.lockscreen.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prisario.privacy.PrivacyPolicyDialog;
import com.fendatec.lockscreen.util.PasswordPageTracker;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            if (PrivacyPolicyDialog.shouldShow(this.activity)) {
                PrivacyPolicyDialog.show(this.activity, new PrivacyCallback(this));
                // Returning here leaves navigation to PrivacyCallback once the user answers.
                return;
            }
            PasswordPageTracker.start(this.activity, new HandlerNavigateRunnable(this));
        }
    }
}
