/*
 * Shows short toasts from a string resource or from text.
 */
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void show(Context context, int resId) {
        // The resource is resolved first, so an unknown id throws Resources.NotFoundException.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
