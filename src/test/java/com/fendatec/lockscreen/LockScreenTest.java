/*
 * Drives the lock overlay with synthetic touches, clicks and key events, reading the shown
 * overlays back through TestSupport.windowViews. Settings are put in place before showLock,
 * because the overlay reads them when it is shown. Each gesture helper idles the main looper
 * afterwards, so the overlay's posted work has run before the assertions. Timed resets (tips,
 * dots, the emergency return) are reached with idleFor.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatec.lockscreen.activity.LockActivity;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.util.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.Arrays;

/**
 * The lock overlay: slide to unlock, PIN unlock, camera, flashlight, emergency and back.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Indexed by digit value, so only digits 0 to 5 can be entered; a 6 to 9 in a PIN would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] KEYS = {R.id.password_number_zero, R.id.password_number_one, R.id.password_number_two,
            R.id.password_number_three, R.id.password_number_four, R.id.password_number_five};

    @After
    public void tearDown() throws Exception {
        // Clears the settings and overlay state this test changed.
        TestSupport.reset();
    }

    private static void idle() {
        // Runs the tasks already due without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View showLock() {
        // The overlay is added as a window view, found again as the first entry of windowViews.
        LockScreenManager.getInstance().show();
        idle();
        return TestSupport.windowViews().get(0);
    }

    private static void savePin(String pin) {
        // The four settings together select a four-digit PIN as the active password.
        AppSettings.setPinPassword(pin);
        AppSettings.setFourDigitPin(true);
        AppSettings.setPinMode(true);
        AppSettings.setPasswordEnabled(true);
    }

    private static void drag(View slide, float distance) {
        // Touches down at (300, 1500), moves up half the distance, then lifts at the full
        // distance; for 400 the y values are 1500, 1300 and 1100.
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 1500, 0));
        slide.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 1500 - distance / 2, 0));
        slide.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 1500 - distance, 0));
        idle();
    }

    private static void enter(View overlay, String pin) {
        for (char digit : pin.toCharArray()) {
            // Subtracting '0' turns a character into its key index, e.g. '3' gives 3 and clicks
            // password_number_three.
            overlay.findViewById(KEYS[digit - '0']).performClick();
        }
        idle();
    }

    @Test
    public void dragWithoutPasswordUnlocksAndVibratesAsSet() {
        AppSettings.setUnlockVibrateEnabled(true);
        View overlay = showLock();
        // A 200-pixel drag is too short to unlock, so the overlay stays.
        drag(overlay.findViewById(R.id.slide_layout), 200);
        assertEquals(1, TestSupport.windowViews().size());
        // 400 pixels unlocks, and with no password the overlay is removed at once.
        drag(overlay.findViewById(R.id.slide_layout), 400);
        assertEquals(0, TestSupport.windowViews().size());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void pinUnlockRefusesAWrongPinThenAcceptsTheRightOne() {
        savePin("1234");
        View overlay = showLock();
        // With a PIN set, the full drag shows the PIN page instead of unlocking.
        drag(overlay.findViewById(R.id.slide_layout), 400);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lock_view).getVisibility());

        enter(overlay, "1235");
        TextView tip = (TextView) overlay.findViewById(R.id.password_tip_text);
        assertEquals(app.getString(R.string.pin_password_mismatch), tip.getText().toString());
        // After a second the entered dots are cleared back to hollow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup dots = (ViewGroup) overlay.findViewById(R.id.password_pin_view);
        ImageView firstDot = (ImageView) dots.getChildAt(0);
        assertEquals(R.drawable.hollow_point, shadowOf(firstDot.getDrawable()).getCreatedFromResId());

        enter(overlay, "1234");
        // The right PIN removes the overlay.
        assertEquals(0, TestSupport.windowViews().size());
    }

    /**
     * Draws through the dots numbered 1 to 9 row by row, at the grid's centres (a square grid
     * centred in the view, dots at a fifth, half and four fifths of its side).
     */
    private static void draw(View pattern, int... dots) {
        // The grid's side is the view's width; the extra height is split above and below it.
        float side = pattern.getWidth();
        float top = (pattern.getHeight() - side) / 2;
        float[] at = {0.2f * side, 0.5f * side, 0.8f * side};
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Dot n sits in column (n-1)%3 and row (n-1)/3, e.g. dot 6 is column 2 at 0.8 of the
            // side and row 1 at 0.5 of the side below top.
            float x = at[(dots[i] - 1) % 3];
            float y = top + at[(dots[i] - 1) / 3];
            // Event times 0, 1, 2 and so on keep the touches in order.
            pattern.onTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
        }
        // The lift ends the drawing; its position is not one of the grid's dots.
        pattern.onTouchEvent(MotionEvent.obtain(0, dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Test
    public void patternUnlockRefusesShortAndWrongPatternsThenAcceptsTheRightOne() {
        // Stores the pattern as the dot numbers, joined by commas.
        AppSettings.setPattern("1,2,3,5");
        AppSettings.setPasswordEnabled(true);
        AppSettings.setPinMode(false);
        View overlay = showLock();
        drag(overlay.findViewById(R.id.slide_layout), 400);
        View pattern = overlay.findViewById(R.id.pattern_lock_view);
        TextView tip = (TextView) pattern.findViewById(R.id.password_tip_text);

        // Three dots are too few for a pattern.
        draw(pattern, 1, 2, 3);
        assertEquals(app.getString(R.string.pattern_to_short), tip.getText().toString());
        // Waits for the tip and the drawn path to reset before the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(pattern, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.pattern_mismatch), tip.getText().toString());
        // A wrong pattern keeps the overlay.
        assertEquals(1, TestSupport.windowViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(pattern, 1, 2, 3, 5);
        assertEquals(0, TestSupport.windowViews().size());
    }

    @Test
    public void cameraLongPressAsksForThePinThenStartsTheCamera() {
        savePin("1234");
        View overlay = showLock();
        // A long press on the camera shortcut must first ask for the PIN.
        overlay.findViewById(R.id.slide_camera).performLongClick();
        idle();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lock_view).getVisibility());
        // Nothing is started until the PIN is right.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        enter(overlay, "1234");
        // The camera is started through the application context once unlocked.
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void flashLongPressTurnsTheTorchOnAndOff() {
        // The device is given a flash and a camera with id 0 so the torch can be switched.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        View overlay = showLock();
        View flash = overlay.findViewById(R.id.slide_flash_light);
        // Each long press flips the torch and the button's selected state together.
        flash.performLongClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertTrue(flash.isSelected());
        flash.performLongClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertFalse(flash.isSelected());
    }

    @Test
    public void emergencyStartsTheDialerAndTheLockShowsOnReturn() {
        savePin("1234");
        View overlay = showLock();
        drag(overlay.findViewById(R.id.slide_layout), 400);
        // Emergency opens LockActivity first; the dialer is started from there.
        overlay.findViewById(R.id.password_emergency).performClick();
        Intent lockIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());

        // Builds the activity from the captured intent, as the system would.
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup();
        assertEquals("com.android.phone.EmergencyDialer.DIAL", shadowOf(lock.get()).getNextStartedActivity().getAction());
        View activityWindow = lock.get().getWindow().getDecorView();
        // After 600 ms only the activity's own window remains, so the overlay has been taken down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList(activityWindow), TestSupport.windowViews());
        // Pausing and resuming stands for coming back from the dialer; the overlay is added again
        // and the activity finishes.
        lock.pause().resume();
        idle();
        assertEquals(2, TestSupport.windowViews().size());
        assertTrue(lock.get().isFinishing());
    }

    @Test
    public void backKeyAndHomeKeyReturnToTheSlidePage() {
        savePin("1234");
        View overlay = showLock();
        View slide = overlay.findViewById(R.id.slide_layout);
        drag(slide, 400);
        // A back key lift leaves the PIN page for the slide page.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, slide.getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.lock_view).getVisibility());

        drag(slide, 400);
        // This broadcast, sent when the home key is pressed, must also return to the slide page
        // without removing the overlay.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertEquals(View.VISIBLE, slide.getVisibility());
        assertEquals(1, TestSupport.windowViews().size());
    }
}
