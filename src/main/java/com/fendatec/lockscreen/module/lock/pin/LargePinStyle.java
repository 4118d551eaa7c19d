/*
 * PinStyle with the large keypad layout and pin_style_4 digits; LargeAlternatePinStyle shares both
 * and changes only the background.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class LargePinStyle extends PinStyle {
  @Override
  protected final int getLayoutRes() {
    return R.layout.layout_pin_password_large;
  }

  @Override
  protected final int getNumberDrawable(int digit) {
    switch (digit) {
      case 0:
        return R.drawable.pin_style_4_num_0;
      case 1:
        return R.drawable.pin_style_4_num_1;
      case 2:
        return R.drawable.pin_style_4_num_2;
      case 3:
        return R.drawable.pin_style_4_num_3;
      case 4:
        return R.drawable.pin_style_4_num_4;
      case 5:
        return R.drawable.pin_style_4_num_5;
      case 6:
        return R.drawable.pin_style_4_num_6;
      case 7:
        return R.drawable.pin_style_4_num_7;
      case 8:
        return R.drawable.pin_style_4_num_8;
      // Digit 9 falls through to the return below, which also catches any value outside 0–9.
      case 9:
    }
    return R.drawable.pin_style_4_num_9;
  }

  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_8_bg;
  }
}
