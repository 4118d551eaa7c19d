/*
 * Groups one app's NotificationInfo items under its package and name. updateNotifications has to
 * run after items are added, so that the newest one sits at index 0.
 */
package com.fendatec.lockscreen.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One app's notifications. With none it is an expanded group's header in the lock's list.
 */
public class AppInformation {
    private String packageName;
    private String appName;
    /**
     * A raw List of NotificationInfo that starts empty. getNotifications hands out this list
     * itself, so callers add to it in place.
     */
    private List notifications = new ArrayList();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List getNotifications() {
        return notifications;
    }

    /**
     * Newest first, so the first notification is the one a group row shows and open sends.
     */
    public void updateNotifications() {
        // Sorts in place by postTime, descending, because b is compared before a. Example: times
        // 100, 300, 200 become 300, 200, 100. Equal times keep their order, since Collections.sort
        // is stable.
        Collections.sort((List<NotificationInfo>) notifications, new Comparator<NotificationInfo>() {
            public int compare(NotificationInfo a, NotificationInfo b) {
                return Long.compare(b.getPostTime(), a.getPostTime());
            }
        });
    }
}
