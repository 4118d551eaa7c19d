/*
 * Sets up the app's shared services when the process starts. Settings, the app wall and the ad
 * manager are each initialised with the application context, and three ad slots are then loaded by
 * key. Either ad debug mode or the crash handler is switched on, depending on the debug flag. On
 * API 18 and up, the notification listener component is switched off and back on.
 */
package com.fendatec.lockscreen.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prisario.adv.AdConfig;
import com.prisario.adv.AdManager;
import com.prisario.appwall.AppWallConfigBuilder;
import com.prisario.appwall.AppWallManager;
import com.fendatec.lockscreen.config.ConfigManager;
import com.fendatec.lockscreen.service.LockNotificationService;
import com.lb.library.ContextHolder;
import com.lb.library.CrashHandler;
import com.lb.library.DebugConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns library debug output off. The flag is read again below to choose between ad debug
        // mode and the crash handler, so with it false the crash handler is the branch taken,
        // unless an init call in between changes it.
        DebugConfig.enabled = false;
        ContextHolder.getInstance();
        ConfigManager.getInstance().init(getApplicationContext());
        AppWallManager.getInstance().init(getApplicationContext(), new AppWallConfigBuilder().applyBaseOptions().applyExtraOptions().build());
        AdManager.getInstance().init(getApplicationContext(), new AdConfig());
        // 加载广告
        AdManager.getInstance().loadAds("ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_INTERSTITIAL_EXIT");
        if (DebugConfig.enabled) AdManager.getInstance().enableDebugMode();
        if (!DebugConfig.enabled) {
            CrashHandler.getInstance().init("LockScreenAS");
        }
        // Notification listener services exist from API 18 (JELLY_BEAN_MR2), so older devices skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 开启/禁用通知监听
            try {
                PackageManager pm = getPackageManager();
                // Disabling and then re-enabling leaves the component enabled. DONT_KILL_APP keeps
                // this process alive through both changes, and any exception is swallowed so that
                // startup goes on.
                pm.setComponentEnabledSetting(
                        new ComponentName(this, LockNotificationService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                );
                pm.setComponentEnabledSetting(
                        new ComponentName(this, LockNotificationService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                );
            } catch (Exception e) {

            }
        }
    }

}
