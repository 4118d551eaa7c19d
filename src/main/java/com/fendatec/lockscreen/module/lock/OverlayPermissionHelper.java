/*
 * Answers whether the lock window may be drawn over other apps: always true below Android M,
 * otherwise whatever Settings.canDrawOverlays reports for the context.
 */
package com.fendatec.lockscreen.module.lock;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The lock is an overlay window, which needs the draw-over-other-apps permission from M on.
 */
public final class OverlayPermissionHelper {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
