/*
 * PinStyle that keeps the default layout and digit images and swaps only the key background
 * selector.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class Bg0PinStyle extends PinStyle {
  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_0_bg;
  }
}
