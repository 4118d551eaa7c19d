/*
 * Hands one raw ArrayList to the event's receivers. The reference cannot be replaced after
 * construction, and a null list stays null.
 */
package com.fendatec.lockscreen.module.event;

import java.util.ArrayList;

/**
 * Stores the caller's list itself rather than a copy, so later changes to it are visible here.
 */
public final class NotificationListEvent {
    private ArrayList notifications;

    public NotificationListEvent(ArrayList arrayList) {
        this.notifications = arrayList;
    }

    public final ArrayList getNotifications() {
        return this.notifications;
    }
}
