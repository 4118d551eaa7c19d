/*
 * Static switch for the crash report package; the class cannot be instantiated.
 */
package com.obnotix.report;

public final class CrashConfig {
    // when false, CrashHandler passes null to the logger instead of the exception
    public static boolean includeThrowable = true;

    private CrashConfig() {
    }
}
