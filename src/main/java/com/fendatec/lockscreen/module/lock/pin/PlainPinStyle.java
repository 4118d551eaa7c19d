/*
 * Returns the same background selector as PinStyle itself, so it draws like the base style.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class PlainPinStyle extends PinStyle {
  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_1_bg;
  }
}
