/*
 * PinStyle with the small keypad layout and pin_style_6 digit images; its background selector is
 * the same one PinStyle uses.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class SmallPinStyle extends PinStyle {
  @Override
  protected final int getLayoutRes() {
    return R.layout.layout_pin_password_small;
  }

  @Override
  protected final int getNumberDrawable(int digit) {
    switch (digit) {
      case 0:
        return R.drawable.pin_style_6_num_0;
      case 1:
        return R.drawable.pin_style_6_num_1;
      case 2:
        return R.drawable.pin_style_6_num_2;
      case 3:
        return R.drawable.pin_style_6_num_3;
      case 4:
        return R.drawable.pin_style_6_num_4;
      case 5:
        return R.drawable.pin_style_6_num_5;
      case 6:
        return R.drawable.pin_style_6_num_6;
      case 7:
        return R.drawable.pin_style_6_num_7;
      case 8:
        return R.drawable.pin_style_6_num_8;
      // Case 9 has no body, so it and any out-of-range digit fall to the nine image below.
      case 9:
    }
    return R.drawable.pin_style_6_num_9;
  }

  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_1_bg;
  }
}
