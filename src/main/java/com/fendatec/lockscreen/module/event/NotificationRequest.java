package com.fendatec.lockscreen.module.event;

import com.fendatec.lockscreen.entity.NotificationInfo;

public final class NotificationRequest {
    private String tag;
    private int importance;
    private NotificationInfo info;

    /**
     * The default request has importance 3, no tag and no info.
     */
    public NotificationRequest() {
        this(3, (String) null);
    }

    public NotificationRequest(int i, String str) {
        this(i, str, (NotificationInfo) null);
    }

    /**
     * Stores its values as given. Importance is not range-checked, and tag or info may be null.
     */
    public NotificationRequest(int i, String str, NotificationInfo notificationInfo) {
        this.importance = i;
        this.tag = str;
        this.info = notificationInfo;
    }

    public final int getType() {
        return this.importance;
    }

    public final NotificationInfo getNotificationInfo() {
        return this.info;
    }

    public final String getPackageName() {
        return this.tag;
    }
}
