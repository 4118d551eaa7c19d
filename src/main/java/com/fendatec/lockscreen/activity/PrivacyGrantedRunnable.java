package com.fendatec.lockscreen.activity;

final class PrivacyGrantedRunnable implements Runnable {
    final PrivacyCallback callback;

    PrivacyGrantedRunnable(PrivacyCallback i) {
        this.callback = i;
    }

    @Override
    public final void run() {
        // Reaches the activity through the callback's handler.
        WelcomeActivity.startMainActivity(this.callback
                .handler
                .activity);
    }
}
