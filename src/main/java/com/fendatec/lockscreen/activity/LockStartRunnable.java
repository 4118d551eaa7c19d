package com.fendatec.lockscreen.activity;

import com.fendatec.lockscreen.module.lock.LockScreenManager;

final class LockStartRunnable implements Runnable {
    final LockActivity activity;

    LockStartRunnable(LockActivity os) {
        this.activity = os;
    }

    @Override
    public final void run() {
        // Acts through the shared manager, so it hides whatever lock screen is currently showing.
        LockScreenManager.getInstance().hide();
    }
}
