/*
 * Error logger bound to one tag.
 */
package com.obnotix.report;

import android.util.Log;

/**
 * Logs an uncaught exception with android.util.Log under a tag.
 */
public class CrashLogger {
    private final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public void log(Throwable ex) {
        // Passing the throwable makes Log print its full stack trace.
        Log.e(tag, "Uncaught exception", ex);
    }
}
