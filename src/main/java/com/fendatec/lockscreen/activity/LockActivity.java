/*
 * Full-screen activity, shown over the keyguard, that opens the camera or emergency dialer from
 * the lock screen and restores the lock on return. Each onResume checks launchingExternal first.
 * If it is set, the user has come back, so LockScreenManager shows the lock and this activity
 * finishes. Otherwise the isOpenCamera or isOpenEmergency extra, read in onCreate or onNewIntent,
 * starts that app. A FinishLockEvent on MainThreadBus also closes it, while it is registered
 * between onCreate and onDestroy.
 */
package com.fendatec.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.FinishLockEvent;
import com.fendatec.lockscreen.module.lock.LockScreenManager;

public class LockActivity extends BaseActivity {
    private boolean openCamera;
    private boolean openEmergency;
    private ImageView wallpaperView;
    private boolean launchingExternal;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity. The extra
     * makes the next onResume open the emergency dialer.
     */
    public static void startEmergency(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isOpenEmergency", true);
        context.startActivity(intent);
    }

    @Subscribe
    public void finishLock(FinishLockEvent event) {
        finish();
    }

    /**
     * Left empty, so the back key does nothing while this activity is in front.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainThreadBus.getInstance().register(this);
        Window window = this.getWindow();
        if (window != null) {
            // Below KitKat the window goes fullscreen through setSystemUiVisibility and
            // FLAG_FULLSCREEN. From KitKat on it is laid out over the whole screen, and the
            // immersive flags hide the navigation bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(8);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams params = window.getAttributes();
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
                window.setAttributes(params);
            }
        }

        openCamera = getIntent().getBooleanExtra("isOpenCamera", false);
        openEmergency = getIntent().getBooleanExtra("isOpenEmergency", false);
        // Lets the window appear above the keyguard, ask for it to be dismissed, and turn the
        // screen on when the activity starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.activity_lock);
        wallpaperView = (ImageView) findViewById(R.id.wallpaper);
    }

    @Override
    protected void onDestroy() {
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clearing the flag and reading both extras again makes the next onResume act on the new
        // request instead of treating it as a return from an external app.
        launchingExternal = false;
        openCamera = intent.getBooleanExtra("isOpenCamera", false);
        openEmergency = intent.getBooleanExtra("isOpenEmergency", false);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the camera or the emergency dialer
        if (launchingExternal) {
            launchingExternal = false;
            LockScreenManager.getInstance().show();
            finish();
        } else if (openCamera) {
            try {
                // The flag is set before startActivity, so the onResume that follows the camera
                // closing restores the lock and finishes.
                launchingExternal = true;
                Intent intent = new Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                LockScreenManager.getInstance().hide();
            } catch (Exception ignored) {
            }
        } else if (openEmergency) {
            try {
                launchingExternal = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.android.phone.EmergencyDialer.DIAL");
                startActivity(intent);
                // The lock is not hidden here as it is for the camera. HideLockRunnable is posted
                // to run 500 ms later instead.
                wallpaperView.postDelayed(new HideLockRunnable(this), 500);
            } catch (Exception ignored) {
            }
        }
    }
}
