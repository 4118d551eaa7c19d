package com.fendatec.lockscreen.module.event;

import com.fendatec.lockscreen.entity.NotificationInfo;

public final class NotificationRequest {
    private String packageName;
    private int type;
    private NotificationInfo info;

    /**
     * The default request has type 3, no package name and no info.
     */
    public NotificationRequest() {
        this(3, null);
    }

    public NotificationRequest(int type, String packageName) {
        this(type, packageName, null);
    }

    /**
     * Stores its values as given. The type is not range-checked, and the package name or info may
     * be null.
     */
    public NotificationRequest(int type, String packageName, NotificationInfo notificationInfo) {
        this.type = type;
        this.packageName = packageName;
        this.info = notificationInfo;
    }

    public final int getType() {
        return this.type;
    }

    public final NotificationInfo getNotificationInfo() {
        return this.info;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
