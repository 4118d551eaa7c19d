/*
 * Container holding a PIN view and a pattern view and showing exactly one of them, chosen from the
 * saved PIN-mode setting at construction and switchable with setPinMode. The other public methods
 * forward the same call to both children whether shown or hidden. As a result the hidden child
 * keeps the same callback and mode and is ready when switched in.
 */
package com.fendatec.lockscreen.module.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.pattern.PatternLockView;
import com.fendatec.lockscreen.module.lock.pin.PinLockView;
import com.fendatec.lockscreen.util.AppSettings;

public class ParentLockView extends LinearLayout {

    private PinLockView pinLockView;
    private PatternLockView patternLockView;
    private boolean pinMode;

    public ParentLockView(Context context) {
        this(context, null);
    }

    public ParentLockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ParentLockView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(context, R.layout.layout_parent_lock_view, this);
        // Read once here; later changes to the setting take effect only through setPinMode.
        pinMode = AppSettings.getInstance().isPinMode();
        pinLockView = findViewById(R.id.pin_lock_view);
        patternLockView = findViewById(R.id.pattern_lock_view);
        updateVisibility();
    }

    private void updateVisibility() {
        pinLockView.setVisibility(pinMode ? VISIBLE : GONE);
        patternLockView.setVisibility(pinMode ? GONE : VISIBLE);
    }

    /**
     * Called by LockScreenManager.setState on each return to the home state, so the next entry
     * starts fresh; both children are reset, visible or not.
     */
    public final void resetLock() {
        if (pinLockView != null) {
            pinLockView.resetTipAndInput();
        }
        if (patternLockView != null) {
            patternLockView.updateTip();
        }
    }

    public final void setLockCallback( LockCallback lockCallback) {
        if (pinLockView != null) {
            pinLockView.setLockListener(lockCallback);
        }
        if (patternLockView != null) {
            patternLockView.setListener(lockCallback);
        }
    }

    /**
     * Unlocking (true) or setting a new password (false). Applied to both views, so switching
     * mode later keeps the same mode.
     */
    public final void setUnlockMode(boolean unlockMode) {
        if (pinLockView != null) {
            pinLockView.setUnlockMode(unlockMode);
        }
        if (patternLockView != null) {
            patternLockView.setVerifyMode(unlockMode);
        }
    }

    /**
     * Swaps the visible child and starts only the newly shown one on a new password: a PIN view is
     * reset for a new PIN, a pattern view shows a new pattern, and the hidden child is left
     * untouched.
     */
    public final void setPinMode(boolean pinMode) {
        this.pinMode = pinMode;
        updateVisibility();
        if (pinLockView != null) {
            if (this.pinMode) {
                pinLockView.resetToNewPassword();
            }
        }
        if (patternLockView != null) {
            if (!this.pinMode) {
                patternLockView.showNewPattern();
            }
        }
    }

}
