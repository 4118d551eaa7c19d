/*
 * Carries one package name from the poster to the receivers; with no setter, the name stays as it
 * was constructed.
 */
package com.fendatec.lockscreen.module.event;

/**
 * Wraps one package name, stored as given without any null check.
 */
public final class AppNotificationsClearedEvent {
    private String packageName;

    public AppNotificationsClearedEvent(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
