/*
 * Completes lock setup on the main lock screen once overlay drawing is allowed. It marks the lock
 * option selected, stores the enabled flag, starts the lock service and, if needed, sends the user
 * to notification access settings. When the helper reports no overlay permission, run does
 * nothing.
 */
package com.fendatec.lockscreen.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.fendatec.lockscreen.module.lock.OverlayPermissionHelper;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.AppUtils;

final class PermissionCheckRunnable implements Runnable {
    final MainLockScreenOS12Activity activity;

    PermissionCheckRunnable(MainLockScreenOS12Activity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void run() {
        if (OverlayPermissionHelper.canDrawOverlays((Context) this.activity)) {
            MainLockScreenOS12Activity.onOverlayPermissionGranted(this.activity);
            this.activity.lockScreenOffImage.setSelected(true);
            AppSettings.getInstance()
                    .setLockEnabled(this.activity.lockScreenOffEnabled);
            this.activity.startLockService();
            // Notification settings open only after the service has been started, and only while
            // access is still missing.
            if (!AppUtils.isNotificationAccessGranted(this.activity.getApplication())) {
                this.activity.openNotificationSettings();
            }
        }
    }
}
