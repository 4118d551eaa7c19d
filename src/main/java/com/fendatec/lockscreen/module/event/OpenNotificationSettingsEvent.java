/*
 * Carries a package name to the receivers; with no setter, the name stays as it was constructed.
 */
package com.fendatec.lockscreen.module.event;

/**
 * Wraps one package name, stored as given without any null check.
 */
public final class OpenNotificationSettingsEvent {
    private String packageName;

    public OpenNotificationSettingsEvent(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
