/*
 * Debug logging gated by DebugConfig.enabled.
 */
package com.lb.library;

import android.util.Log;

public final class LogUtil {

    public static void log(String tag, String message) {
        // The flag is off by default, so nothing is written until debug mode is enabled.
        if (DebugConfig.enabled) {
            Log.d(tag, message);
        }
    }
}
