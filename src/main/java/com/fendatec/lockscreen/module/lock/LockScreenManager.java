/*
 * Draws a full-screen lock overlay in its own system window and drives unlocking. show() inflates
 * the layout, wires the slide layout (home state) and the PIN/pattern view (lock state), seeds the
 * status icons from the battery, signal and Wi-Fi monitors, and adds the view to the
 * WindowManager. Bus events and a finished slide call handleUnlockRequest. When a password is set
 * it shows the lock view; otherwise it runs performPendingAction at once, and the lock view
 * reaches that same method through LockCallback. performPendingAction launches at most one
 * remembered target, then vibrates, then plays a sound or removes the overlay and posts
 * FinishLockEvent.
 */
package com.fendatec.lockscreen.module.lock;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;
import com.fendatec.lockscreen.activity.LockActivity;
import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.battery.BatteryListener;
import com.fendatec.lockscreen.module.battery.BatteryMonitor;
import com.fendatec.lockscreen.module.battery.BatteryState;
import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.event.OpenNotificationEvent;
import com.fendatec.lockscreen.module.event.FinishLockEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.OpenNotificationSettingsEvent;
import com.fendatec.lockscreen.module.event.NotificationRequest;
import com.fendatec.lockscreen.module.event.OpenCameraEvent;
import com.fendatec.lockscreen.module.event.RefreshLockSkinEvent;
import com.fendatec.lockscreen.module.signal.SignalInfo;
import com.fendatec.lockscreen.module.signal.SignalListener;
import com.fendatec.lockscreen.module.signal.SignalMonitor;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.wifi.WifiInfo;
import com.fendatec.lockscreen.module.wifi.WifiListener;
import com.fendatec.lockscreen.module.wifi.WifiMonitor;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.AppUtils;
import com.lb.library.ScreenUtils;
import com.fendatec.lockscreen.view.SlideLayout;
import com.fendatec.lockscreen.view.SlideListener;
import com.lb.library.ContextHolder;
import com.lb.library.permission.PermissionUtils;

/**
 * One instance per process through getInstance; destroy() detaches it from every source it
 * registered with and clears the instance, so the next getInstance() builds a new manager.
 */
public class LockScreenManager implements BatteryListener, SignalListener, WifiListener,
        LockCallback, SlideListener {

    /**
     * Not assigned in this class, so it keeps the default 0; setState shows the home view for this
     * value and the lock view for any other.
     */
    static int homeState;
    /**
     * Passed to setState when a password must be entered; any value unequal to homeState would act
     * the same.
     */
    private static int lockState = 1;
    private static volatile LockScreenManager instance;
    /**
     * Created in the constructor only if the unlock sound is enabled at that moment; enabling the
     * setting later leaves it null, and unlocks then finish without sound.
     */
    private MediaPlayer mediaPlayer;
    private AppCompatImageView wallpaperView;
    /**
     * One of three pending targets, with cameraRequested and pendingSettingsPackage;
     * performPendingAction runs at most one, in the order notification app, settings package,
     * camera, and setState(homeState) clears all three.
     */
    private AppInformation pendingApp;
    private AppCompatImageView wlanIcon;
    private AppCompatImageView signalIcon;
    private TextView batteryText;
    private AppCompatImageView batteryIcon;
    private boolean cameraRequested;
    /**
     * Built by initLayoutParams and reused for every addView of the root view.
     */
    private WindowManager.LayoutParams layoutParams;
    private int screenHeight;
    private int screenWidth;
    /**
     * True from windowManager.addView in show until removeViewImmediate in hide; it stops show
     * from adding the root view twice.
     */
    private Boolean attached;
    private WindowManager windowManager;
    private Context context;
    private BroadcastReceiver closeDialogReceiver;
    /**
     * Set true when show attaches the overlay and false when an unlock completes, either in
     * performPendingAction or in SoundCompletionListener.
     */
    boolean unlocking;
    private String pendingSettingsPackage;

    private SlideLayout slideLayout;

    private AppCompatImageView blurView;

    private ParentLockView lockView;

    /**
     * Package-visible so FocusRunnable can reach it; null before the first show and after every
     * hide.
     */
    View rootView;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * constructed manager.
     */
    public static LockScreenManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requires show() to have inflated the views. The home branch also resets the lock view and
     * drops every pending target, so leaving the lock view by Back or resetState abandons the
     * requested action.
     */
    void setState(final int state) {
        if (state == homeState) {
            slideLayout.setVisibility(View.VISIBLE);
            lockView.resetLock();
            lockView.setVisibility(View.GONE);
            blurView.setAlpha(0f);
            pendingApp = null;
            pendingSettingsPackage = null;
            cameraRequested = false;
        } else {
            slideLayout.setVisibility(View.GONE);
            lockView.setVisibility(View.VISIBLE);
            // Fully opaque blur behind the lock view; onContentAlphaChanged later moves it as the
            // slide layout fades.
            blurView.setAlpha(1f);
        }
    }

    /**
     * Registers with the event bus, the three monitors and a close-system-dialogs receiver;
     * destroy() undoes each of these registrations.
     */
    private LockScreenManager() {
        windowManager = null;
        attached = false;
        closeDialogReceiver = new CloseDialogReceiver(this);
        context = ContextHolder.getInstance().getContext();
        MainThreadBus.getInstance().register(this);
        BatteryMonitor.getInstance().addListener(this);
        SignalMonitor.getInstance().addListener(this);
        WifiMonitor.getInstance().addListener(this);
        initLayoutParams();
        if (AppSettings.getInstance().isUnlockSoundEnabled()) {
            mediaPlayer = MediaPlayer.create(this.context, R.raw.sound);
            // performPendingAction returns early while the sound plays, so this listener performs
            // the final hide and FinishLockEvent.
            mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
        }
        this.context.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Measures the real display size where API 17+ allows it and builds the overlay params:
     * application-overlay type on API 26+ and system-alert before, full-screen without layout
     * limits, immersive with hidden navigation where the API supports it, and drawn into
     * short-edge cutouts on API 28+.
     */
    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && windowManager != null) {
            Point realSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(realSize);
            screenWidth = realSize.x;
            screenHeight = realSize.y;
        }
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        // fall back to display metrics when the real size is unavailable
        if (screenWidth <= 0 || screenHeight <= 0) {
            screenWidth = com.lb.library.ScreenUtils.getDisplayMetrics(context).widthPixels;
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
        // Shorter side as width and longer as height keep the window portrait whatever the current
        // rotation, e.g. a landscape reading of 2340x1080 gives a window 1080 wide and 2340 tall.
        layoutParams.width = Math.min(screenWidth, screenHeight);
        layoutParams.height = Math.max(screenWidth, screenHeight);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Does nothing until show() has found both image views. An empty path falls back to the
     * default wallpaper. A path without android_asset also falls back when storage permission is
     * missing, and the saved skin is then reset so the next load starts from the default.
     * AmbientLightLoader fills the sharp and the blurred view at display size.
     */
    private void loadWallpaper() {
        if (wallpaperView != null && blurView != null) {
            String skinPath;
            if (AppSettings.getInstance().isRandomSkinEnabled()) {
                skinPath = SkinManager.getInstance(context).skinPath;
            } else {
                skinPath = AppSettings.getInstance().getWallpaperPath();
            }
            if (TextUtils.isEmpty(skinPath)) {
                skinPath = AppSettings.DEFAULT_WALLPAPER;
            } else if (!skinPath.contains("android_asset")
                    && !PermissionUtils.hasPermissions(context, ActivitySkinLockScreenOS12.storagePermissions)) {
                skinPath = AppSettings.DEFAULT_WALLPAPER;
                AppSettings.getInstance().resetSkin();
            }

            AmbientLightLoader.loadAmbientLight(context, skinPath,
                    com.lb.library.ScreenUtils.getDisplayMetrics(context).widthPixels,
                    com.lb.library.ScreenUtils.getDisplayMetrics(context).heightPixels,
                    wallpaperView, blurView);
        }
    }

    /**
     * Also reached from the lock view through performPendingActions. Every branch clears the
     * target it used, so a second call finds nothing pending and only repeats the vibrate, sound
     * and finish steps.
     */
    private void performPendingAction() {
        try {
            if (pendingApp != null) {
                // Only the app's first notification is opened. An empty list throws here; the
                // outer catch drops pendingApp, and the unlock still finishes.
                NotificationInfo firstVisibleNotificationInfo = ((NotificationInfo) pendingApp.getNotifications().get(0));
                // The notification's own PendingIntent wins; the stored intent URI is only the
                // fallback, started as a new task because the context may not be an activity.
                PendingIntent pendingIntent = firstVisibleNotificationInfo.getPendingIntent();
                if (pendingIntent != null) {
                    pendingIntent.send();
                } else {
                    String action = firstVisibleNotificationInfo.getIntentUri();
                    if (!TextUtils.isEmpty(action)) {
                        try {
                            Intent intent = Intent.parseUri(action, 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Reached whenever send() did not throw; a failed URI launch is swallowed above
                // and still arrives here.
                MainThreadBus.getInstance().post(new NotificationRequest(1, pendingApp.getPackageName(), firstVisibleNotificationInfo));
                pendingApp = null;
            } else if (!TextUtils.isEmpty(pendingSettingsPackage)) {
                String packageName = pendingSettingsPackage;
                // each attempt falls through to the next one when it fails
                openSettings:
                {
                    // The first try runs only on API 26+; the API 19+ app-details screen is tried
                    // next, and the API 21+ screen with plain string extras only if both earlier
                    // tries threw or were skipped.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, AppUtils.getAppUid(context, packageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break openSettings;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + packageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break openSettings;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package", packageName);
                            intent.putExtra("app_uid", AppUtils.getAppUid(context, packageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Cleared whether or not any attempt managed to open a screen.
                pendingSettingsPackage = null;
            } else if (cameraRequested) {
                try {
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                cameraRequested = false;
            }
        } catch (Exception e) {
            // Only the notification attempt throws this far, e.g. from a cancelled PendingIntent.
            pendingApp = null;
        }

        // Vibration and sound follow every call, whichever target ran or if none was pending.
        if (AppSettings.getInstance().isUnlockVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500L);
            }
        }

        if (AppSettings.getInstance().isUnlockSoundEnabled()) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // Leaves the overlay up; SoundCompletionListener runs the three finishing steps
                // below once playback ends.
                return;
            }
        }

        // This manager also receives FinishLockEvent and calls hide() again, which then does
        // nothing because attached is already false.
        hide();
        MainThreadBus.getInstance().post(new FinishLockEvent());
        unlocking = false;
    }

    /**
     * Asks for the password only when protection is on and a PIN or pattern is actually stored;
     * with the setting on but both empty, the pending target runs at once. Exceptions are printed,
     * not thrown back to the bus or slide callback.
     */
    private void handleUnlockRequest() {
        try {
            boolean isSecure = false;
            if (AppSettings.getInstance().isPasswordEnabled()) {
                isSecure = (!TextUtils.isEmpty(AppSettings.getInstance().getPinPassword()))
                        || (!TextUtils.isEmpty(AppSettings.getInstance().getPattern()));
            }

            if (isSecure) {
                setState(lockState);
            } else {
                performPendingAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onContentAlphaChanged(float progress) {
        // The blur rises as the content fades, e.g. content alpha 0.25 gives blur alpha 0.75.
        if (blurView != null) {
            blurView.setAlpha(1 - progress);
        }
    }

    /**
     * Ignored until show() has found the views, and show() then calls it once with the monitor's
     * current state; only batteryIcon is checked because show() assigns batteryText alongside it.
     */
    @Override
    public final void onBatteryChanged(BatteryState batteryState) {
        if (batteryIcon != null) {
            batteryText.setText(context.getString(R.string.precent_format, batteryState.getLevel()));
            batteryIcon.setImageResource(BatteryMonitor.getBatteryIcon(batteryState));
        }
    }

    /**
     * SignalListener callback; also called once by show() with the monitor's current cellular
     * info.
     */
    @Override
    public final void onSignalChanged(SignalInfo signalLevel) {
        if (signalIcon != null) {
            signalIcon.setImageResource(SignalMonitor.getSignalIcon(signalLevel));
        }
    }

    /**
     * WifiListener callback: a null or disconnected state hides the icon, so the level -1 that
     * WifiMonitor stores while disconnected never reaches getWifiIcon here.
     */
    @Override
    public final void onSignalChanged(WifiInfo wifiLever) {
        if (wlanIcon != null) {
            if (wifiLever != null && wifiLever.isConnected()) {
                wlanIcon.setVisibility(View.VISIBLE);
                wlanIcon.setImageResource(WifiMonitor.getWifiIcon(wifiLever));
            } else {
                wlanIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwarded to the slide layout; ignored before show() has inflated it.
     */
    public final void setTorchState(boolean on) {
        if (slideLayout != null) {
            slideLayout.setTorchState(on);
        }
    }

    /**
     * When already attached, only returns to the home state without reloading anything. Otherwise
     * it builds a fresh view tree each time, wiring callbacks before adding the window.
     */
    public final void show() {
        if (attached) {
            if (lockView != null) {
                this.setState(homeState);
            }
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_lock, null);
            rootView.setOnKeyListener(new BackKeyListener(this));

            wallpaperView = (AppCompatImageView) rootView.findViewById(R.id.wallpaper);
            wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            blurView = (AppCompatImageView) rootView.findViewById(R.id.blur_wallpaper);
            // Darkens the blurred copy with a translucent black tint; it starts invisible because
            // the home state shows the sharp wallpaper.
            blurView.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
            blurView.setAlpha(0f);
            signalIcon = (AppCompatImageView) rootView.findViewById(R.id.signal_icon);
            wlanIcon = (AppCompatImageView) rootView.findViewById(R.id.wlan_icon);
            batteryIcon = (AppCompatImageView) rootView.findViewById(R.id.battery_icon);
            batteryText = (TextView) rootView.findViewById(R.id.battery_text);

            //slideview
            slideLayout = (SlideLayout) rootView.findViewById(R.id.slide_layout);
            slideLayout.setCallback(this);

            //lockview
            lockView = (ParentLockView) rootView.findViewById(R.id.lock_view);
            lockView.setUnlockMode(true);
            lockView.setLockCallback(this);

            // Monitor callbacks that arrived while the views were null were ignored, so the
            // current values are applied now.
            onBatteryChanged(BatteryMonitor.getInstance().getState());
            onSignalChanged(SignalMonitor.getInstance().getSignalInfo());
            onSignalChanged(WifiMonitor.getInstance().getWifiInfo());

            loadWallpaper();
            unlocking = true;
            attached = true;
            // Rebuilds the window manager and params when they have been cleared, as destroy()
            // does.
            if (windowManager == null) {
                initLayoutParams();
            }

            windowManager.addView(rootView, layoutParams);
            // Posted so focus is requested after the view is attached to the window.
            rootView.post(new FocusRunnable(this));
        }
    }


    /**
     * Removes the overlay synchronously if attached and always drops rootView, so repeated calls
     * are harmless.
     */
    public final void hide() {
        if (attached && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            attached = false;
        }
        rootView = null;
    }

    /**
     * Bus handler that also receives the FinishLockEvent this class posts itself, after hide() has
     * already run.
     */
    @Subscribe
    public void finishLock( FinishLockEvent finishLockEvent) {
        hide();
    }

    /**
     * Each request handler stores its target and then takes the same unlock path as a finished
     * slide.
     */
    @Subscribe
    public void openCamera( OpenCameraEvent finishCameraEvent) {
        cameraRequested = true;
        handleUnlockRequest();
    }

    @Subscribe
    public void openNotification( OpenNotificationEvent notificationNavigateEvent) {
        pendingApp = notificationNavigateEvent.getAppInfo();
        handleUnlockRequest();
    }

    @Subscribe
    public void openNotificationSetting( OpenNotificationSettingsEvent notificationSettingEvent) {
        pendingSettingsPackage = notificationSettingEvent.getPackageName();
        handleUnlockRequest();
    }

    /**
     * Reloads the wallpaper for a skin refresh; does nothing before show().
     */
    @Subscribe
    public void randomSkin( RefreshLockSkinEvent refreshLockSkinEvent) {
        loadWallpaper();
    }

    @Override
    public final void startLockActivity() {
        LockActivity.startEmergency(context);
    }

    /**
     * LockCallback route back to the home view, which also drops any pending target.
     */
    @Override
    public final void resetState() {
        this.setState(homeState);
    }

    /**
     * LockCallback route into performPendingAction, the same finishing step an unprotected unlock
     * takes directly.
     */
    @Override
    public final void performPendingActions() {
        this.performPendingAction();
    }

    @Override
    public final void onFirstEntryAccepted() {

    }

    @Override
    public final void onPasswordSaved() {

    }

    /**
     * Releases the player and clears the singleton in addition to undoing the constructor's
     * registrations; unregisterReceiver is wrapped because Android throws when the receiver is not
     * registered.
     */
    public final void destroy() {
        MainThreadBus.getInstance().unregister(this);
        BatteryMonitor.getInstance().removeListener(this);
        SignalMonitor.getInstance().removeListener(this);
        WifiMonitor.getInstance().removeListener(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            context.unregisterReceiver(closeDialogReceiver);
        } catch (Exception ignored) {
        }
        windowManager = null;
        context = null;
        instance = null;
    }

    /**
     * SlideListener callback when the slide completes; it goes through the same password check as
     * the bus requests.
     */
    @Override
    public final void onSlideFinished() {
        this.handleUnlockRequest();
    }
}
