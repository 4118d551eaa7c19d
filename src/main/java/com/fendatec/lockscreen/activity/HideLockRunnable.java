/*
 * Wraps a call that hides the lock in a Runnable, so it can be posted or run later; run always
 * goes through the LockScreenManager singleton.
 */
package com.fendatec.lockscreen.activity;

import com.fendatec.lockscreen.module.lock.LockScreenManager;

final class HideLockRunnable implements Runnable {
    final LockActivity activity;

    HideLockRunnable(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Acts through the shared manager, so it hides whatever lock screen is currently showing.
        LockScreenManager.getInstance().hide();
    }
}
