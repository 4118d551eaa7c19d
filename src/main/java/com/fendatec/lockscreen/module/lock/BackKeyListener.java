/*
 * Returns the overlay to its home state when the Back key is released; key presses and all other
 * keys are ignored.
 */
package com.fendatec.lockscreen.module.lock;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    private final LockScreenManager owner;

    BackKeyListener(LockScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (i == KeyEvent.KEYCODE_BACK) {
                owner.setState(LockScreenManager.homeState);
            }
        }
        // Never consumes the event, so normal key dispatch carries on after the state change.
        return false;
    }

}
