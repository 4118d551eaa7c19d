/*
 * Pattern style with small dot icons: a red tint instead of the grayscale error filter, 4dp lines,
 * 10dp discs and an inset grid, so it overrides every PatternStyle hook.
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

public final class DotPatternStyle
        extends PatternStyle {
    @Override
    protected final ColorFilter createTintFilter() {
        // SRC_ATOP tints only the icon's visible pixels.
        return new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected final Drawable createNormalIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_dot);
    }

    @Override
    protected final int getLineColor() {
        // Shared with CirclePatternStyle; used for lines and for the discs under selected dots.
        return 0xff568af1;
    }

    @Override
    protected final Drawable createPressedIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_dot_press);
    }

    @Override
    protected final int getStrokeWidth(Context paramContext) {
        return DisplayUtils.dpToPx(paramContext, 4.0F);
    }

    @Override
    protected final boolean hasEdgePadding() {
        // Makes onSizeChanged inset the grid by three quarters of dotRadius on each side,
        // shrinking the gaps between dots.
        return true;
    }

    @Override
    protected final int getDotSize(Context paramContext) {
        // Radius in pixels of the filled disc drawn under selected and error dots, and the
        // arrowhead size; smaller than the base 12dp.
        return DisplayUtils.dpToPx(paramContext, 10.0F);
    }
}
