/*
 * Carries one AppInformation to the receivers. The object is shared, not copied, so changes to its
 * notification list show through the event.
 */
package com.fendatec.lockscreen.module.event;

import com.fendatec.lockscreen.entity.AppInformation;

/**
 * Wraps one AppInformation, stored as given without any null check.
 */
public final class OpenNotificationEvent {
    private AppInformation appInfo;

    public OpenNotificationEvent(AppInformation appInformation) {
        this.appInfo = appInformation;
    }

    public final AppInformation getAppInfo() {
        return this.appInfo;
    }
}
