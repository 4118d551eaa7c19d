/*
 * Carries the package name and id that a removal is known by. Both are fixed at construction,
 * since there are no setters.
 */
package com.fendatec.lockscreen.module.event;

/**
 * Pairs a package name with a notification id. Neither value is validated.
 */
public final class NotificationRemovedEvent {
    private String packageName;
    private int id;

    public NotificationRemovedEvent(String packageName, int id) {
        this.packageName = packageName;
        this.id = id;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final int getId() {
        return this.id;
    }
}
