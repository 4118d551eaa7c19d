/*
 * Step run after the privacy policy is accepted; it reaches the welcome activity through the
 * callback's handler and opens the main lock screen.
 */
package com.fendatec.lockscreen.activity;

final class PrivacyGrantedRunnable implements Runnable {
    final PrivacyCallback callback;

    PrivacyGrantedRunnable(PrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        WelcomeActivity.startMainActivity(this.callback
                .handler
                .activity);
    }
}
