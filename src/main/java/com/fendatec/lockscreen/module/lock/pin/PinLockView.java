/*
 * Builds a PIN keypad inside this LinearLayout and drives either unlocking or setting a new PIN. A
 * caller must first call setUnlockMode or resetToNewPassword, so a PinStyle is chosen and
 * setupViews inflates its layout; the other public methods use views that exist only after that.
 * Each tap lands in onClick, which appends a digit, redraws the dot row and, once 4 or 6 digits
 * are in, checks them against the PIN in AppSettings or runs the enter-then-confirm flow. Results
 * go to the LockCallback, and a wrong entry shakes the dots and clears input when the shake ends.
 */
package com.fendatec.lockscreen.module.lock.pin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.PinCodeUtils;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockCallback;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout implements View.OnClickListener {
  /**
   * Indexed by digit: entry i is the key for digit i, which setupViews relies on when it asks the
   * style for getNumberDrawable(i).
   */
  private final int[] numberButtonIds = new int[] {
      R.id.password_number_zero, R.id.password_number_one, R.id.password_number_two,
      R.id.password_number_three, R.id.password_number_four, R.id.password_number_five,
      R.id.password_number_six, R.id.password_number_seven, R.id.password_number_eight,
      R.id.password_number_nine
  };
  private LinearLayout dotsView;
  /**
   * May be null; every call on it in onClick is guarded.
   */
  private LockCallback lockCallback;
  private boolean unlockMode;
  // true while the stored PIN has to be confirmed before a new one can be set
  private boolean verifyingOldPassword;
  private TextView tipText;
  private TextView cancelButton;
  private TextView countTipText;
  private PinStyle pinStyle;
  /**
   * Digits entered so far, one String per digit in tap order; onClick caps its size at 4 or 6 and
   * its size sets how many dots are filled.
   */
  private List inputDigits;
  /**
   * PIN from the first entry while setting a new one; it stays set after a failed confirmation, so
   * the next full entry is compared with it again.
   */
  private String firstPassword;

  // true when a 4-digit PIN is entered instead of a 6-digit one
  private boolean fourDigitMode;

  public PinLockView(Context context) {
    this(context, null);
  }

  public PinLockView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PinLockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.inputDigits = new ArrayList();
  }

  /**
   * Needs pinStyle set first; both callers assign it just before. Reads the 4/6-digit choice from
   * AppSettings, inflates the style's layout into this view and wires every button to onClick.
   */
  private void setupViews() {
    this.fourDigitMode = AppSettings.getInstance().isFourDigitPin();
    inflate(getContext(), this.pinStyle.getLayoutRes(), this);
    this.dotsView = ((LinearLayout) findViewById(R.id.password_pin_view));
    this.tipText = ((TextView) findViewById(R.id.password_tip_text));
    if (this.unlockMode) {
      this.tipText.setText(R.string.enter_password);
    } else {
      this.tipText.setText(this.verifyingOldPassword ? R.string.enter_your_password : R.string.enter_new_password);
    }
    TextView emergencyButton = (TextView) findViewById(R.id.password_emergency);
    emergencyButton.setOnClickListener(this);
    if (!this.unlockMode) {
      // INVISIBLE, so the button keeps its space in the layout.
      emergencyButton.setVisibility(View.INVISIBLE);
    }
    this.cancelButton = ((TextView) findViewById(R.id.password_cancel));
    this.cancelButton.setTextColor(-1);
    this.cancelButton.setOnClickListener(this);
    this.countTipText = ((TextView) findViewById(R.id.password_count_tip));
    this.countTipText.setTextColor(-1);
    // The length toggle is shown only when entering a brand-new PIN; unlocking or checking the old
    // PIN uses the length read from settings.
    this.countTipText.setVisibility(!this.unlockMode && !this.verifyingOldPassword ? View.VISIBLE : View.INVISIBLE);
    this.countTipText.setOnClickListener(this);
    // Runs only after cancelButton and countTipText are found, since resetState writes to both.
    resetState();
    for (int i = 0; i < this.numberButtonIds.length; i++) {
      ImageView numberButton =
          (ImageView) findViewById(this.numberButtonIds[i]);
      numberButton.setOnClickListener(this);
      numberButton.setBackgroundResource(this.pinStyle.getBackgroundRes());
      int drawableRes = this.pinStyle.getNumberDrawable(i);
      // Only a positive resource id is applied; otherwise the image from the inflated layout is
      // left as it is.
      if (drawableRes > 0) {
        numberButton.setImageResource(drawableRes);
      }
    }
  }

  /**
   * Moves the dot row 20 px back and forth across 25 keyframes in 500 ms, ending at 0 so the row
   * returns to its place.
   */
  private void playShakeAnimation() {
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(this.dotsView, "translationX", new float[] {
            0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F,
            -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F
        });
    animator.setDuration(500L);
    animator.start();
    // The listener clears input when the shake ends, so a wrong entry stays shown until then;
    // meanwhile the list is full and further digit taps are ignored.
    animator.addListener(new ShakeEndListener(this));
  }

  /**
   * Full reset used at setup and on each length toggle: empties input, restores the Cancel label,
   * updates the toggle text and hides or shows the dots past the fourth.
   */
  private void resetState() {
    this.inputDigits.clear();
    this.cancelButton.setText(getResources().getString(R.string.cancel));
    // The label names the other length, the one a tap switches to: in four-digit mode it shows
    // digit_6.
    this.countTipText.setText(this.fourDigitMode ? R.string.digit_6 : R.string.digit_4);
    int childCount = this.dotsView.getChildCount();
    // dots beyond the fourth are only shown for 6-digit PINs
    for (int i = 4; i < childCount; i++) {
      // GONE, so in 4-digit mode the row closes up around the first four dots.
      this.dotsView.getChildAt(i).setVisibility(this.fourDigitMode ? View.GONE : View.VISIBLE);
    }
    updateDots();
  }

  /**
   * Fills the first inputDigits.size() dots and leaves the rest hollow; e.g. 2 digits in a six-dot
   * row give two white_point and four hollow_point.
   */
  private void updateDots() {
    int childCount = this.dotsView.getChildCount();
    int inputCount = this.inputDigits.size();
    for (int i = 0; i < childCount; i++) {
      if (i < inputCount) {
        ((ImageView) this.dotsView.getChildAt(i)).setImageResource(R.drawable.white_point);
      } else {
        ((ImageView) this.dotsView.getChildAt(i)).setImageResource(R.drawable.hollow_point);
      }
    }
  }

  /**
   * Drops the old-PIN check and asks for a new PIN. If views were never built (tipText null) it
   * picks a style and builds them now with unlockMode unchanged; otherwise it only updates the
   * prompt and shows the length toggle.
   */
  public final void resetToNewPassword() {
    this.verifyingOldPassword = false;
    if (this.tipText == null) {
      this.pinStyle = PinStyleFactory.createStyle();
      setupViews();
      return;
    }
    this.tipText.setText(R.string.enter_new_password);
    this.countTipText.setVisibility(View.VISIBLE);
  }

  public final void setLockListener(LockCallback callback) {
    this.lockCallback = callback;
  }

  public final void setUnlockMode(boolean unlockMode) {
    this.unlockMode = unlockMode;
    // The old PIN must be confirmed only when setting a PIN and one is already stored; with an
    // empty stored PIN the flow goes straight to a new entry.
    this.verifyingOldPassword = ((!this.unlockMode)
        && (!TextUtils.isEmpty(AppSettings.getInstance().getPinPassword())));
    // The style is read from AppSettings at this point, so a changed style setting shows up the
    // next time this is called.
    this.pinStyle = PinStyleFactory.createStyle();
    setupViews();
  }

  /**
   * Lighter than resetState: keeps the length mode, toggle label and dot visibility; used after a
   * shake and after an accepted entry.
   */
  public final void clearInput() {
    this.inputDigits.clear();
    this.cancelButton.setText(getResources().getString(R.string.cancel));
    updateDots();
  }

  /**
   * Restores the prompt for the current mode and its default text color, then clears the digits.
   */
  public final void resetTipAndInput() {
    if (this.unlockMode) {
      this.tipText.setText(R.string.enter_password);
    } else {
      this.tipText.setText(this.verifyingOldPassword ? R.string.enter_your_password : R.string.enter_new_password);
    }
    this.tipText.setTextColor(-1);
    clearInput();
  }

  /**
   * Handles every button wired in setupViews; the length toggle, emergency and cancel buttons are
   * checked before any digit is accepted.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.password_count_tip) {
      // Switching length discards any digits typed so far, since resetState clears the list.
      this.fourDigitMode = (!this.fourDigitMode);
      resetState();
    } else {
      if (view.getId() == R.id.password_emergency) {
        if (this.lockCallback != null) {
          this.lockCallback.startLockActivity();
        }
        return;
      }
      if (view.getId() == R.id.password_cancel) {
        if (this.inputDigits.size() > 0) {
          // Removing the only digit puts the label back to Cancel, undoing the switch to Delete
          // made when the first digit was added.
          if (this.inputDigits.size() == 1) {
            this.cancelButton.setText(getResources().getString(R.string.cancel));
          }
          this.inputDigits.remove(this.inputDigits.size() - 1);
        } else if (this.lockCallback != null) {
          this.lockCallback.resetState();
          return;
        }
        updateDots();
        return;
      }
      // Once the list holds the full 4 or 6 digits, further digit taps are dropped until input is
      // cleared.
      if (this.fourDigitMode) {
        if (this.inputDigits.size() >= 4) {
          return;
        }
      } else if (this.inputDigits.size() >= 6) {
        return;
      }
      switch (view.getId()) {
        default:
          break;
        case R.id.password_number_zero:
          this.inputDigits.add("0");
          break;
        case R.id.password_number_one:
          this.inputDigits.add("1");
          break;
        case R.id.password_number_two:
          this.inputDigits.add("2");
          break;
        case R.id.password_number_three:
          this.inputDigits.add("3");
          break;
        case R.id.password_number_four:
          this.inputDigits.add("4");
          break;
        case R.id.password_number_five:
          this.inputDigits.add("5");
          break;
        case R.id.password_number_six:
          this.inputDigits.add("6");
          break;
        case R.id.password_number_seven:
          this.inputDigits.add("7");
          break;
        case R.id.password_number_eight:
          this.inputDigits.add("8");
          break;
        case R.id.password_number_nine:
          this.inputDigits.add("9");
      }
      if (this.inputDigits.size() == 1) {
        this.cancelButton.setText(getResources().getString(R.string.delete));
      }
      updateDots();
      // Checks run only when the list reaches the chosen length exactly; e.g. in six-digit mode
      // the sixth tap triggers them and a seventh is already rejected above.
      if (((this.fourDigitMode) && (this.inputDigits.size() == 4)) || ((!this.fourDigitMode)
          && (this.inputDigits.size() == 6))) {
        // Unlocking: a match only notifies the callback and leaves the digits in place; a mismatch
        // shows the error text and shakes.
        if (this.unlockMode) {
          String enteredPin = PinCodeUtils.toPinString(this.inputDigits);
          if (enteredPin.equals(AppSettings.getInstance().getPinPassword())) {
            if (this.lockCallback != null) {
              this.lockCallback.performPendingActions();
            }
          } else {
            this.tipText.setTextColor(-1230021);
            this.tipText.setText(getResources().getString(R.string.pin_password_mismatch));
            playShakeAnimation();
          }
        } else {
          String pin;
          // Changing an existing PIN: the full entry must equal the stored PIN before a new one
          // may be entered.
          if (this.verifyingOldPassword) {
            this.tipText.setTextColor(-1);
            pin = PinCodeUtils.toPinString(this.inputDigits);
            if (pin.equals(AppSettings.getInstance().getPinPassword())) {
              // On success the view switches to new-PIN entry with the length toggle visible, and
              // clears input so the next taps start the first entry.
              this.verifyingOldPassword = false;
              this.tipText.setText(getResources().getString(R.string.enter_new_password));
              this.countTipText.setVisibility(View.VISIBLE);
              if (this.lockCallback != null) {
                this.lockCallback.performPendingActions();
              }
              clearInput();
            } else {
              this.tipText.setText(getResources().getString(R.string.pin_password_mismatch));
              this.tipText.setTextColor(-1230021);
              playShakeAnimation();
            }
          } else if (TextUtils.isEmpty(this.firstPassword)) {
            // Hiding the toggle keeps the length fixed between the first entry and its
            // confirmation, as an invisible view takes no taps.
            this.countTipText.setVisibility(View.INVISIBLE);
            this.firstPassword = PinCodeUtils.toPinString(this.inputDigits);
            this.inputDigits.clear();
            clearInput();
            this.tipText.setTextColor(-1);
            this.tipText.setText(getResources().getString(R.string.verify_password));
            if (this.lockCallback != null) {
              this.lockCallback.onFirstEntryAccepted();
            }
          } else if (this.firstPassword.equals(PinCodeUtils.toPinString(this.inputDigits))) {
            pin = PinCodeUtils.toPinString(this.inputDigits);
            AppSettings.getInstance().setPinPassword(pin);
            AppSettings.getInstance().setPinMode(true);
            AppSettings.getInstance().setFourDigitPin(this.fourDigitMode);
            AppSettings.getInstance().setPasswordEnabled(true);
            // The toast text is the save message followed by the PIN itself.
            Toast.makeText(getContext(), getResources().getString(R.string.save_successful) + pin,
                Toast.LENGTH_SHORT).show();
            if (this.lockCallback != null) {
              this.lockCallback.onPasswordSaved();
            }
          } else {
            // Confirmation differs from firstPassword: error text and shake, while firstPassword
            // is kept for the next try.
            this.tipText.setTextColor(-1230021);
            this.tipText.setText(getResources().getString(R.string.pin_password_mismatch));
            playShakeAnimation();
          }
        }
      }
    }
  }
}
