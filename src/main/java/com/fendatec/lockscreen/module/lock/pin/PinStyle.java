/*
 * Default keypad look: normal layout, pin_style_0 digit images and a background selector.
 * PinStyleFactory returns it for unknown setting values, and subclasses override whichever of the
 * three methods they change.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public class PinStyle {
  protected int getLayoutRes() {
    return R.layout.layout_pin_password_normal;
  }

  protected int getNumberDrawable(int digit) {
    switch (digit) {
      case 0:
        return R.drawable.pin_style_0_num_0;
      case 1:
        return R.drawable.pin_style_0_num_1;
      case 2:
        return R.drawable.pin_style_0_num_2;
      case 3:
        return R.drawable.pin_style_0_num_3;
      case 4:
        return R.drawable.pin_style_0_num_4;
      case 5:
        return R.drawable.pin_style_0_num_5;
      case 6:
        return R.drawable.pin_style_0_num_6;
      case 7:
        return R.drawable.pin_style_0_num_7;
      case 8:
        return R.drawable.pin_style_0_num_8;
      // 9 falls through to the last return, which also serves any digit outside 0–9.
      case 9:
    }
    return R.drawable.pin_style_0_num_9;
  }

  protected int getBackgroundRes() {
    return R.drawable.selector_pin_style_1_bg;
  }
}
