/*
 * Global mutable flag, off by default.
 */
package com.lb.library;

/**
 * Debug switch of the app and its libraries: logs, stack traces and ad test mode.
 */
public final class DebugConfig {
    /**
     * Set by AdManager.enableDebugMode and read by LogUtil.log.
     */
    public static boolean enabled = false;
}
