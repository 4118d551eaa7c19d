/*
 * Wraps runtime permissions. hasPermissions checks what is held, and requestPermissions asks
 * through the support library. onRequestPermissionsResult turns the system's parallel arrays into
 * a list of granted permissions and hands it to a receiver that implements PermissionCallbacks.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Receives the permissions granted in a request.
     */
    public interface PermissionCallbacks {
        void onPermissionsResult(int requestCode, List granted);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Below M, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first missing permission; an empty array passes.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List granted = new ArrayList();
        // Walks both arrays up to the shorter length; for example, permissions [CAMERA, STORAGE]
        // with results [GRANTED, DENIED] give [CAMERA].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        // A receiver that does not implement the callback is ignored, and the result is dropped.
        if (receiver instanceof PermissionCallbacks) {
            ((PermissionCallbacks) receiver).onPermissionsResult(requestCode, granted);
        }
    }
}
