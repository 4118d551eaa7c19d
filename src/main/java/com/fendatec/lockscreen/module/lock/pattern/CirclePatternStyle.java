/*
 * Pattern style with circle icons that swaps the base grayscale error filter for a red tint and
 * draws thinner lines than the base style, while dot size and edge padding keep the PatternStyle
 * defaults.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.DisplayUtils;

public final class CirclePatternStyle
        extends PatternStyle {
    @Override
    protected final ColorFilter createTintFilter() {
        // SRC_ATOP paints red only over the icon's visible pixels, keeping its shape.
        return new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected final Drawable createNormalIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_circle);
    }

    @Override
    protected final int getLineColor() {
        // Same ARGB value as DotPatternStyle; PatternLockView paints both the lines and the discs
        // under selected dots with it.
        return 0xff568af1;
    }

    @Override
    protected final Drawable createPressedIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_circle_press);
    }

    @Override
    protected final int getStrokeWidth(Context paramContext) {
        // Converted to pixels for linePaint's stroke width; the base default is 10dp.
        return DisplayUtils.dpToPx(paramContext, 6.0F);
    }
}
