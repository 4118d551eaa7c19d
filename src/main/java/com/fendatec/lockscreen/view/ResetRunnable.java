/*
 * Runnable that, when run, hides the floating action button it was built with.
 */
package com.fendatec.lockscreen.view;

/**
 * Hides the button again; show() drops it while it is pending.
 */
final class ResetRunnable implements Runnable {
    final CustomFloatingActionButton button;

    ResetRunnable(CustomFloatingActionButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        // Whatever posts this runnable decides when the hide happens.
        button.hide();
    }
}
