/*
 * Pattern style whose icons are the same heart drawables the base PatternStyle uses, so its only
 * change is an ARGB color for the lines and the discs behind selected dots.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.fendatec.lockscreen.iphone12.R;

public final class HeartPatternStyle
        extends PatternStyle {
    @Override
    protected final Drawable createNormalIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_heart);
    }

    @Override
    protected final int getLineColor() {
        return 0xffff8d1a;
    }

    @Override
    protected final Drawable createPressedIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_heart_press);
    }
}
