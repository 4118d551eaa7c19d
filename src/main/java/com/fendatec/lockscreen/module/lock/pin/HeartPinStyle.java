/*
 * PinStyle with its own keypad layout, small digit images and background selector, all read by
 * PinLockView during setup.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.iphone12.R;

public final class HeartPinStyle extends PinStyle {
  @Override
  protected final int getLayoutRes() {
    return R.layout.layout_pin_password_heart;
  }

  @Override
  protected final int getNumberDrawable(int digit) {
    switch (digit) {
      case 0:
        return R.drawable.psw_0_small;
      case 1:
        return R.drawable.psw_1_small;
      case 2:
        return R.drawable.psw_2_small;
      case 3:
        return R.drawable.psw_3_small;
      case 4:
        return R.drawable.psw_4_small;
      case 5:
        return R.drawable.psw_5_small;
      case 6:
        return R.drawable.psw_6_small;
      case 7:
        return R.drawable.psw_7_small;
      case 8:
        return R.drawable.psw_8_small;
      // Digit 9 and any out-of-range value fall through to the final return and get the nine
      // image.
      case 9:
    }
    return R.drawable.psw_9_small;
  }

  @Override
  protected final int getBackgroundRes() {
    return R.drawable.selector_pin_style_5_bg;
  }
}
