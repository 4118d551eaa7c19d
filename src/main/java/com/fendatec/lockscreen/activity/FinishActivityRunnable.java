/*
 * Runnable that closes the main lock screen activity when run, for use wherever a deferred finish
 * is posted.
 */
package com.fendatec.lockscreen.activity;

final class FinishActivityRunnable implements Runnable {
    final MainLockScreenOS12Activity activity;

    FinishActivityRunnable(MainLockScreenOS12Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
