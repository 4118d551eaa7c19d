/*
 * Small lookups around installed apps and permissions. Each PackageManager helper catches
 * NameNotFoundException and returns a fallback instead of throwing, so callers must handle null,
 * the raw package name or 0. The permission helper checks first and only sends a request when
 * something is missing.
 */
package com.fendatec.lockscreen.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;

import com.lb.library.permission.PermissionUtils;

public final class AppUtils {

    /**
     * Whether this app is among the enabled notification listeners.
     */
    public static boolean isNotificationAccessGranted(Context context) {
        // The secure setting holds all enabled listener components as one string; a missing
        // setting gives null, which the isEmpty check turns into false.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // This is a plain substring test, so any entry whose text contains this package name
        // counts as granted.
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Null for a package that is not installed, so callers must be ready to draw no icon.
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name so there is always some text to show.
            return packageName;
        }
    }

    public static int getAppUid(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned for a package that is not installed.
            return 0;
        }
    }

    /**
     * True when the permissions are held; otherwise asks for them and returns false, and the
     * answer comes to the activity under the request code.
     */
    public static boolean checkOrRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult; false here only
        // means the request was sent.
        PermissionUtils.requestPermissions(activity, permissions, requestCode);
        return false;
    }
}
