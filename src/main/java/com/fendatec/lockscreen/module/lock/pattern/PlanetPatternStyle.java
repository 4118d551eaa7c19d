/*
 * Pattern-lock style that loads its normal and pressed node icons from the planet drawables via
 * AppCompatResources and returns a fixed line color.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fendatec.lockscreen.iphone12.R;

public final class PlanetPatternStyle extends PatternStyle {
  @Override
  protected final Drawable createNormalIcon(Context c) {
    return android.support.v7.content.res.AppCompatResources.getDrawable(c, R.drawable.pattern_style_icon_planet);
  }

  @Override
  protected final int getLineColor() {
    return 0xff48f9ff;
  }

  @Override
  protected final Drawable createPressedIcon(Context c) {
    // Loaded fresh from the given Context on each call, as the normal icon is.
    return android.support.v7.content.res.AppCompatResources.getDrawable(c, R.drawable.pattern_style_icon_planet_press);
  }
}
