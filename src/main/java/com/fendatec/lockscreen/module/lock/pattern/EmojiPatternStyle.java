/*
 * Pattern style giving emoji icons for idle and selected dots and an ARGB color that
 * PatternLockView uses for the connecting lines and the discs behind selected dots; sizes, padding
 * and error filter stay at PatternStyle defaults.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.fendatec.lockscreen.iphone12.R;

public final class EmojiPatternStyle
        extends PatternStyle {
    @Override
    protected final Drawable createNormalIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_emoji);
    }

    @Override
    protected final int getLineColor() {
        return 0xfff2ff39;
    }

    @Override
    protected final Drawable createPressedIcon(Context paramContext) {
        return AppCompatResources.getDrawable(paramContext, R.drawable.pattern_style_icon_emoji_press);
    }
}
