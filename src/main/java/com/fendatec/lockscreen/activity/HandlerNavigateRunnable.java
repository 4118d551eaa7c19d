/*
 * Deferred step passed to PasswordPageTracker.start by WelcomeHandler; when run it leaves the
 * welcome screen for the main lock screen.
 */
package com.fendatec.lockscreen.activity;

final class HandlerNavigateRunnable implements Runnable {
    final WelcomeHandler handler;

    HandlerNavigateRunnable(WelcomeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        WelcomeActivity.startMainActivity(this.handler.activity);
    }
}
