/*
 * Clicks the main screen's switches and the delay screen's rows, and reads the results back
 * through AppSettings, the started intents and the system settings. Overlay permission is set
 * through ShadowSettings before the screen is built, because the lock switch checks it.
 * TestSupport.reset in tearDown returns every setting to its default, so each test starts with all
 * switches off.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendatec.lockscreen.activity.DelayActivityLockScreenOS12;
import com.fendatec.lockscreen.activity.MainLockScreenOS12Activity;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.service.LockService;
import com.fendatec.lockscreen.util.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * The main screen's lock switch and option switches, and the screen delay.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static String nextService(Application app) {
        // Takes the next service start recorded on the application.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void lockOnStartsServiceAndLockOffStopsIt() {
        // With overlay permission granted, the lock switch turns on at once.
        ShadowSettings.setCanDrawOverlays(true);
        MainLockScreenOS12Activity main = Robolectric.buildActivity(MainLockScreenOS12Activity.class).setup().get();
        main.findViewById(R.id.main_lock_layout).performClick();
        assertTrue(AppSettings.isLockEnabled());
        assertTrue(main.findViewById(R.id.main_lock_image).isSelected());
        // Turning the lock on starts LockService.
        assertEquals(LockService.class.getName(), nextService(app));
        // Notification access is missing, so its settings open.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());

        // Turning it off starts LockService again, this time with the lock disabled.
        main.findViewById(R.id.main_lock_layout).performClick();
        assertFalse(AppSettings.isLockEnabled());
        assertEquals(LockService.class.getName(), nextService(app));
        // Started while the lock is off, the service stops itself.
        LockService service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void lockOnWithoutOverlayPermissionAsksThenRechecksOnReturn() {
        // Without the permission, the tap only opens the settings page and leaves the lock off.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainLockScreenOS12Activity> controller = Robolectric.buildActivity(MainLockScreenOS12Activity.class).setup();
        MainLockScreenOS12Activity main = controller.get();
        main.findViewById(R.id.main_lock_layout).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(AppSettings.isLockEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning to the screen runs the check again, now with permission, which turns the lock
        // on and starts the service.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.isLockEnabled());
        assertEquals(LockService.class.getName(), nextService(app));
    }

    @Test
    public void switchesChangeWhatTheirReadersRead() {
        MainLockScreenOS12Activity main = Robolectric.buildActivity(MainLockScreenOS12Activity.class).setup().get();
        // Each switch starts off, so one tap turns each on.
        main.findViewById(R.id.main_unlock_sound).performClick();
        main.findViewById(R.id.main_unlock_vibrate).performClick();
        main.findViewById(R.id.main_24_hour).performClick();
        main.findViewById(R.id.main_hide_content).performClick();
        main.findViewById(R.id.main_random_skin).performClick();
        assertTrue(AppSettings.isUnlockSoundEnabled() && AppSettings.isUnlockVibrateEnabled()
                && AppSettings.is24HourFormat() && AppSettings.isHideContent() && AppSettings.isRandomSkinEnabled());
        // A second tap turns the switch back off.
        main.findViewById(R.id.main_24_hour).performClick();
        assertFalse(AppSettings.is24HourFormat());
    }

    @Test
    public void fourthDelayRowIsSavedOnBack() throws Exception {
        DelayActivityLockScreenOS12 delay = Robolectric.buildActivity(DelayActivityLockScreenOS12.class).setup().get();
        ViewGroup rows = (ViewGroup) delay.findViewById(R.id.delay_rootview);
        // The fourth row, index 3, is chosen; its check image turns to radio_true.
        rows.getChildAt(3).performClick();
        ImageView check = (ImageView) rows.getChildAt(3).findViewById(R.id.check_image);
        assertEquals(R.drawable.radio_true, shadowOf(check.getDrawable()).getCreatedFromResId());
        // The choice is saved only on back: 5 × 60 × 1000 = 300,000 ms goes to AppSettings and to
        // the system screen-off timeout.
        delay.onBackPressed();
        assertEquals(5 * 60 * 1000, AppSettings.getLockTimeout());
        assertEquals(5 * 60 * 1000, Settings.System.getInt(app.getContentResolver(), "screen_off_timeout"));
    }
}
