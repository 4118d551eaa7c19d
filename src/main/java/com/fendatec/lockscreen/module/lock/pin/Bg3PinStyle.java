/*
 * Same layout and digits as PinStyle, with its own key background selector in place of the
 * default.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class Bg3PinStyle extends PinStyle {
  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_3_bg;
  }
}
