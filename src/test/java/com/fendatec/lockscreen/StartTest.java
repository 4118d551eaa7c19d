/*
 * Checks the first-run path: startAndWait builds the welcome activity and moves the main looper
 * two seconds so the privacy dialog has appeared. Tapping agree must start the main screen and
 * finish the welcome one, and a second start in the same test must skip the dialog, which shows
 * the choice is remembered. Robolectric gives each test fresh app data, so both tests see the
 * dialog as on a first run.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fendatec.lockscreen.activity.MainLockScreenOS12Activity;
import com.fendatec.lockscreen.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: welcome screen, the privacy dialog on a first run, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private WelcomeActivity startAndWait() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void agreeOpensMainScreenAndIsRemembered() {
        WelcomeActivity welcome = startAndWait();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainLockScreenOS12Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Clears the recorded dialogs; otherwise getLatestDialog would still return the first,
        // already answered dialog and the null check below could not pass.
        ShadowDialog.reset();
        WelcomeActivity second = startAndWait();
        assertNull(ShadowDialog.getLatestDialog());
        // Only checks that some activity was started, not which one.
        assertNotNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void disagreeClosesWithoutMainScreen() {
        WelcomeActivity welcome = startAndWait();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
