/*
 * Singleton whose init wires a crash logger with the given tag into
 * com.obnotix.report.CrashHandler.
 */
package com.lb.library;

import com.obnotix.report.CrashLogger;

/**
 * Installs com.obnotix.report.CrashHandler as the default handler, logging crashes under a tag.
 */
public final class CrashHandler {
    private static final CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(String tag) {
        // Each call builds a new handler and logger; this class keeps no reference to them.
        new com.obnotix.report.CrashHandler().setLogger(new CrashLogger(tag));
    }
}
