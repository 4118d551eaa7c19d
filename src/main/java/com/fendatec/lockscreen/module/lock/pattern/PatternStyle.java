package com.fendatec.lockscreen.module.lock.pattern;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.DisplayUtils;

/**
 * Default style: heart icons, white lines, 10dp stroke, 12dp dots, no edge padding. Error dots
 * show the pressed icon in grayscale.
 */
public class PatternStyle {
    protected ColorFilter createTintFilter() {
        ColorMatrix localColorMatrix = new ColorMatrix();
        localColorMatrix.setSaturation(0.0F);
        return new ColorMatrixColorFilter(localColorMatrix);
    }

    protected Drawable createNormalIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_heart);
    }

    protected int getLineColor() {
        return Color.WHITE;
    }

    protected Drawable createPressedIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_heart_press);
    }

    protected int getStrokeWidth(Context paramContext) {
        return DisplayUtils.dpToPx(paramContext, 10.0F);
    }

    protected boolean hasEdgePadding() {
        return false;
    }

    protected int getDotSize(Context paramContext) {
        return DisplayUtils.dpToPx(paramContext, 12.0F);
    }
}
