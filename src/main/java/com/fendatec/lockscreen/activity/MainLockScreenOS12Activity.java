/*
 * Runs the app's main settings screen. onCreate reads every stored option from AppSettings into
 * the views, and each click or switch change writes straight back, so the screen never holds
 * unsaved edits. The lock row goes through switchLock. It turns the lock off at once, but turns it
 * on only when the overlay permission is held. Otherwise it opens the system permission screen and
 * sets overlayRequested, so that onResume posts a PermissionCheckRunnable on the way back.
 * onOverlayPermissionGranted, startLockService and openNotificationSettings are package-visible,
 * so other classes of this package can call them.
 */
package com.fendatec.lockscreen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.OverlayPermissionHelper;
import com.fendatec.lockscreen.service.LockService;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.view.CustomToolbarLayout;

/**
 * The main screen: the lock switch, the rows that open the other settings screens, and the
 * switches of the lock's options.
 */
public class MainLockScreenOS12Activity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Shows the lock state through its selected flag. It is also the view the runnables are posted
     * to, so they run on the main thread after the pending UI work.
     */
    ImageView lockScreenOffImage;
    /**
     * The lock state as this screen last knew it. It is loaded from AppSettings in onCreate,
     * flipped by switchLock and onOverlayPermissionGranted, and not re-read in onResume.
     */
    boolean lockScreenOffEnabled;
    /**
     * Set while the system overlay-permission screen is open for the lock switch.
     */
    private boolean overlayRequested;

    /**
     * Changes only the two fields; the image's selected flag and the stored setting are not
     * touched here.
     */
    static void onOverlayPermissionGranted(MainLockScreenOS12Activity activity) {
        activity.overlayRequested = false;
        activity.lockScreenOffEnabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBaseViews();
        CustomToolbarLayout toolbar = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbar.setupToolbar(this, getString(R.string.app_name), 0, null);

        lockScreenOffEnabled = AppSettings.getInstance().isLockEnabled();
        lockScreenOffImage = (ImageView) findViewById(R.id.main_lock_image);
        // The image's selected flag must match lockScreenOffEnabled, which is why both come from
        // one read and switchLock changes them together.
        lockScreenOffImage.setSelected(lockScreenOffEnabled);
        findViewById(R.id.main_lock_layout).setOnClickListener(this);
        findViewById(R.id.main_wallpaper).setOnClickListener(this);
        findViewById(R.id.main_styles).setOnClickListener(this);
        findViewById(R.id.main_screen_delay).setOnClickListener(this);
        findViewById(R.id.main_password).setOnClickListener(this);
        bindSwitch(R.id.main_unlock_sound, AppSettings.getInstance().isUnlockSoundEnabled());
        bindSwitch(R.id.main_unlock_vibrate, AppSettings.getInstance().isUnlockVibrateEnabled());
        bindSwitch(R.id.main_24_hour, AppSettings.getInstance().is24HourFormat());
        bindSwitch(R.id.main_hide_content, AppSettings.getInstance().isHideContent());
        bindSwitch(R.id.main_random_skin, AppSettings.getInstance().isRandomSkinEnabled());
    }

    private void bindSwitch(int id, boolean checked) {
        SwitchCompat switchView = (SwitchCompat) findViewById(id);
        switchView.setChecked(checked);
        // The listener is attached after setChecked, so the initial value does not call
        // onCheckedChanged and write the same setting back.
        switchView.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the overlay-permission screen: the runnable checks the permission again.
        if (overlayRequested) {
            lockScreenOffImage.post(new PermissionCheckRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does nothing beyond posting
        // FinishActivityRunnable to the image's queue.
        lockScreenOffImage.post(new FinishActivityRunnable(this));
    }

    final void startLockService() {
        LockService.startLockService(this);
    }

    final void openNotificationSettings() {
        // Opens the system notification-access screen; any exception, such as no activity handling
        // the action, is only logged.
        try {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three cases. If the lock is on, it is turned off at once. If it is off and the
     * permission is held, the permission check runs directly. If it is off and the permission is
     * not held, the system permission page opens and the check waits for onResume.
     */
    private void switchLock() {
        if (lockScreenOffEnabled) {
            // The service, started with the lock off, stops itself and gives the keyguard back.
            lockScreenOffEnabled = false;
            lockScreenOffImage.setSelected(false);
            // The setting is written before the service starts, so the service reads the lock as
            // off.
            AppSettings.getInstance().setLockEnabled(false);
            startLockService();
        } else if (OverlayPermissionHelper.canDrawOverlays(this)) {
            // The permission is already held, so the check runs at once on this thread instead of
            // being posted.
            new PermissionCheckRunnable(this).run();
        } else {
            // Must be set before the settings screen opens, because onResume reads it on the
            // return trip.
            overlayRequested = true;
            // The package URI opens this app's own permission page rather than the list of all
            // apps.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The lock row toggles, the other rows only open their screens, and
        // any other id is ignored.
        int id = v.getId();
        if (id == R.id.main_lock_layout) {
            switchLock();
        } else if (id == R.id.main_wallpaper) {
            startActivity(new Intent(this, ActivitySkinLockScreenOS12.class));
        } else if (id == R.id.main_styles) {
            startActivity(new Intent(this, ActivityStyleLockScreenOS12.class));
        } else if (id == R.id.main_screen_delay) {
            startActivity(new Intent(this, DelayActivityLockScreenOS12.class));
        } else if (id == R.id.main_password) {
            startActivity(new Intent(this, PasswordActivityLockScreenOS12.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its setting the moment it changes, with no separate save step; ids
        // not listed are ignored.
        int id = buttonView.getId();
        if (id == R.id.main_unlock_sound) {
            AppSettings.getInstance().setUnlockSoundEnabled(isChecked);
        } else if (id == R.id.main_unlock_vibrate) {
            AppSettings.getInstance().setUnlockVibrateEnabled(isChecked);
        } else if (id == R.id.main_24_hour) {
            AppSettings.getInstance().set24HourFormat(isChecked);
        } else if (id == R.id.main_hide_content) {
            AppSettings.getInstance().setHideContent(isChecked);
        } else if (id == R.id.main_random_skin) {
            AppSettings.getInstance().setRandomSkinEnabled(isChecked);
        }
    }
}
