/*
 * Reads the display size from the context's resources.
 */
package com.lb.library;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation, so it swaps with the height on rotation.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Height in pixels, read the same way as the width.
        return getDisplayMetrics(context).heightPixels;
    }
}
