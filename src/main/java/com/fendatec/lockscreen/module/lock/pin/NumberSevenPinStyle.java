/*
 * PinStyle that replaces only the digit images, keeping PinStyle's normal layout and default
 * background selector.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class NumberSevenPinStyle extends PinStyle {
  @Override
  protected final int getNumberDrawable(int digit) {
    switch (digit) {
      case 0:
        return R.drawable.pin_style_7_num_0;
      case 1:
        return R.drawable.pin_style_7_num_1;
      case 2:
        return R.drawable.pin_style_7_num_2;
      case 3:
        return R.drawable.pin_style_7_num_3;
      case 4:
        return R.drawable.pin_style_7_num_4;
      case 5:
        return R.drawable.pin_style_7_num_5;
      case 6:
        return R.drawable.pin_style_7_num_6;
      case 7:
        return R.drawable.pin_style_7_num_7;
      case 8:
        return R.drawable.pin_style_7_num_8;
      // Digit 9 falls through, so 9 and any value outside 0–9 return the nine image.
      case 9:
    }
    return R.drawable.pin_style_7_num_9;
  }
}
