/*
 * Runs LockService with the lock enabled and checks how screen, call and clock events change the
 * overlay. Broadcasts and call states are delivered through the paused main looper, then idled, so
 * the service's receivers and call listener have run before each assertion. The overlay is counted
 * through TestSupport.windowViews.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.service.LockService;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.PinCodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


/**
 * The lock service with the lock on: screen off shows the overlay, calls hide it, ticks redraw it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can destroy the service and its receivers between tests.
     */
    private ServiceController<LockService> service;

    @Before
    public void setUp() {
        // Granted before the service starts, so it can listen to the call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Must be set before startCommand, since the service reads it when started.
        AppSettings.setLockEnabled(true);
        // Flags 0 and start id 1.
        service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        TestSupport.reset();
    }

    private void broadcast(String action) {
        // Idling delivers the broadcast to the receivers the service registered.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void callState(int state) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow tells registered call listeners of the new state; idling lets them react.
        shadowOf(telephony).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffShowsTheLockAndACallHidesIt() {
        assertEquals(0, TestSupport.windowViews().size());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, TestSupport.windowViews().size());

        // A ringing call takes the overlay down, and going back to idle brings it back.
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, TestSupport.windowViews().size());
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, TestSupport.windowViews().size());
    }

    @Test
    public void screenOffDuringARingingCallShowsNothing() {
        // With a call already ringing, the screen-off that follows must not show the overlay.
        callState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, TestSupport.windowViews().size());
    }

    @Test
    public void aCallAfterTheServiceStopsShowsNothing() {
        // A second start with id 2, then destroy; afterwards, call changes must not bring the
        // overlay back.
        service.startCommand(0, 2);
        service.destroy();
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(0, TestSupport.windowViews().size());
    }

    @Test
    public void timeTickRedrawsTheClockDigits() {
        // Makes the clock digits show hours from 00 to 23, matching the %02d formatting below.
        AppSettings.set24HourFormat(true);
        broadcast(Intent.ACTION_SCREEN_OFF);
        View overlay = TestSupport.windowViews().get(0);
        int[] ids = {R.id.lock_time_num1, R.id.lock_time_num2, R.id.lock_time_num3, R.id.lock_time_num4};
        // Blanks the digits, so only a redraw by the tick can make the check pass.
        for (int id : ids) {
            ((ImageView) overlay.findViewById(id)).setImageResource(0);
        }
        broadcast(Intent.ACTION_TIME_TICK);
        Time time = new Time();
        time.setToNow();
        // Four digits as HHmm, e.g. 09:05 gives "0905", each checked against the image
        // PinCodeUtils gives for that digit.
        String now = String.format("%02d%02d", time.hour, time.minute);
        for (int i = 0; i < ids.length; i++) {
            ImageView digit = (ImageView) overlay.findViewById(ids[i]);
            assertEquals(PinCodeUtils.getDigitDrawable(now.charAt(i) - '0'), shadowOf(digit.getDrawable()).getCreatedFromResId());
        }
    }
}
