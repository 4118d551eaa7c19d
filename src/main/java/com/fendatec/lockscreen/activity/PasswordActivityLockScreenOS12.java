/*
 * Hosts a ParentLockView with unlock mode off and drives modeLayout from the view's LockCallback
 * calls. This screen only shows or hides the choice between PIN and pattern, and finishes on
 * onPasswordSaved or resetState.
 */
package com.fendatec.lockscreen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockCallback;
import com.fendatec.lockscreen.module.lock.ParentLockView;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.view.CustomToolbarLayout;

/**
 * Sets the PIN or the pattern. A saved one is asked for first, and the PIN or pattern choice
 * shows only once it is confirmed.
 */
public class PasswordActivityLockScreenOS12 extends BaseActivity implements LockCallback, View.OnClickListener {
    private ParentLockView lockView;
    private View modeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        initBaseViews();

        CustomToolbarLayout toolbar = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbar.setupBackToolbar(this, getResources().getString(R.string.main_password));

        lockView = (ParentLockView) findViewById(R.id.password_lock_view);
        // Unlock mode off: on this screen the view takes a new password instead of unlocking.
        lockView.setUnlockMode(false);
        lockView.setLockCallback(this);

        modeLayout = findViewById(R.id.password_mode_layout);
        // Only the saved value of the kind now selected is checked. Example: in PIN mode with
        // pin_password empty, the choice is VISIBLE even if a pattern is saved. A non-empty value
        // keeps the choice hidden until performPendingActions.
        String saved = AppSettings.isPinMode() ? AppSettings.getPinPassword() : AppSettings.getPattern();
        modeLayout.setVisibility(TextUtils.isEmpty(saved) ? View.VISIBLE : View.GONE);
        findViewById(R.id.password_mode_pin).setOnClickListener(this);
        findViewById(R.id.password_mode_pattern).setOnClickListener(this);
        findViewById(R.id.password_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Both mode buttons share this listener; any id other than the PIN button selects the
        // pattern.
        lockView.setPinMode(view.getId() == R.id.password_mode_pin);
    }

    /**
     * Left empty, because this screen starts no lock activity.
     */
    @Override
    public void startLockActivity() {
    }

    /**
     * The second entry must use the same kind as the first.
     */
    @Override
    public void onFirstEntryAccepted() {
        modeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPasswordSaved() {
        finish();
    }

    @Override
    public void resetState() {
        // A reset ends this screen the same way a save does.
        finish();
    }

    /**
     * The saved one is confirmed, so the kind may now be changed.
     */
    @Override
    public void performPendingActions() {
        modeLayout.setVisibility(View.VISIBLE);
    }
}
