/*
 * Maps the stored pin-style setting to a PinStyle, reading AppSettings on each call so a changed
 * setting applies the next time a view is set up.
 */
package com.fendatec.lockscreen.module.lock.pin;

import com.fendatec.lockscreen.util.AppSettings;

final class PinStyleFactory {
  static PinStyle createStyle() {
    switch (AppSettings.getInstance().getPinStyle()) {
      case 0:
        return new Bg0PinStyle();
      case 1:
        return new PlainPinStyle();
      case 2:
        return new Bg2PinStyle();
      case 3:
        return new Bg3PinStyle();
      case 4:
        return new LargeAlternatePinStyle();
      case 5:
        return new HeartPinStyle();
      case 6:
        return new SmallPinStyle();
      case 7:
        return new NumberSevenPinStyle();
      case 8:
        return new LargePinStyle();
      case 9:
        return new BilliardsPinStyle();
    }
    // Any value without a case gets the base PinStyle.
    return new PinStyle();
  }
}
