/*
 * Holds its LockScreenManager and, on every broadcast it gets, moves the manager to homeState, but
 * only while rootView is non-null. It acts the same for every intent it receives.
 */
package com.fendatec.lockscreen.module.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home and recent-apps keys close the system dialogs; a showing lock then returns to its slide
 * page, as the back key does.
 */
final class CloseDialogReceiver extends BroadcastReceiver {
    private final LockScreenManager owner;

    CloseDialogReceiver(LockScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (owner.rootView != null) {
            owner.setState(LockScreenManager.homeState);
        }
    }
}
