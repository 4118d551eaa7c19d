package com.fendatec.lockscreen.module.event;

import com.fendatec.lockscreen.entity.NotificationInfo;

/**
 * Pairs a notification key with its NotificationInfo. Neither is checked, so either may be null.
 */
public final class NotificationEntry {
    String key;
    NotificationInfo info;

    public NotificationEntry(String str, NotificationInfo notificationInfo) {
        this.key = str;
        this.info = notificationInfo;
    }

    public final String getKey() {
        return this.key;
    }

    public final NotificationInfo getInfo() {
        return this.info;
    }
}
