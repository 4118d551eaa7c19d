/*
 * Makes the overlay's root view focusable, also in touch mode, and requests focus, so key events
 * such as Back reach its key listener.
 */
package com.fendatec.lockscreen.module.lock;

final class FocusRunnable implements Runnable {

    private final LockScreenManager owner;

    FocusRunnable(LockScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.rootView.setFocusable(true);
        owner.rootView.setFocusableInTouchMode(true);
        owner.rootView.requestFocus();
    }

}
