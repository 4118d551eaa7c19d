/*
 * No-op hooks: start runs the continuation at once on the caller's thread, and trackPage does
 * nothing.
 */
package com.fendatec.lockscreen.util;

import android.app.Activity;

/**
 * Page hooks of the welcome flow and the screens; nothing is recorded.
 */
public final class PasswordPageTracker {

    public static void start(Activity activity, Runnable next) {
        next.run();
    }

    public static void trackPage(Activity activity) {
    }
}
