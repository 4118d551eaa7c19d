/*
 * Carries a package name and its NotificationInfo from the poster to the receivers. The fields are
 * package-private and not final, so code in this package can still change them after construction.
 */
package com.fendatec.lockscreen.module.event;

import com.fendatec.lockscreen.entity.NotificationInfo;

/**
 * Pairs a package name with its NotificationInfo. Neither is checked, so either may be null.
 */
public final class NotificationPostedEvent {
    String packageName;
    NotificationInfo info;

    public NotificationPostedEvent(String packageName, NotificationInfo notificationInfo) {
        this.packageName = packageName;
        this.info = notificationInfo;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final NotificationInfo getInfo() {
        return this.info;
    }
}
