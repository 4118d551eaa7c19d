/*
 * Drives the password screen and the lock overlay through clicks on the PIN keys and synthetic
 * touches on the pattern view, then checks what AppSettings holds and which tips and views show.
 * PINs and patterns are either set through the screen or written straight into AppSettings by
 * savePin, after which a new screen or a shown lock must ask for them. The fixed 360 by 640 dp
 * qualifiers fix the pattern view's size, from which draw() computes its dot centres. The style
 * screen's picks are checked both in its grids and in the lock's key size and pattern icon.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fendatec.lockscreen.activity.ActivityStyleLockScreenOS12;
import com.fendatec.lockscreen.activity.PasswordActivityLockScreenOS12;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.util.AppSettings;
import com.lb.library.DisplayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Setting a PIN or a pattern on the password screen, the lock asking for it, and the lock styles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PasswordTest {
    /**
     * Indexed by digit value, so DIGITS[7] is the seven key; enter() relies on this order.
     */
    private static final int[] DIGITS = {R.id.password_number_zero, R.id.password_number_one,
            R.id.password_number_two, R.id.password_number_three, R.id.password_number_four,
            R.id.password_number_five, R.id.password_number_six, R.id.password_number_seven,
            R.id.password_number_eight, R.id.password_number_nine};

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static void idle() {
        // Advances the main looper's clock by a second and runs what falls due; the tests call it
        // after a wrong entry before trying again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void enter(View pinView, String pin) {
        for (char c : pin.toCharArray()) {
            // c - '0' turns a digit character into its index, e.g. '4' to 4; a non-digit would
            // index out of range.
            pinView.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    private static String tip(View lockView) {
        return ((TextView) lockView.findViewById(R.id.password_tip_text)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are the same instant; only the action and position matter to the
        // view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Draws through dots 1 to 9 (row by row) at the centres PatternLockView.onSizeChanged gives the
     * default style (no edge padding); the finger rests on each dot for two moves, then lifts.
     */
    private static void draw(View view, int... dots) {
        // Idles first so the view has its laid-out size.
        idle();
        int w = view.getWidth();
        // r is half of 70/360 of the width and space a quarter of what three diameters leave, all
        // in integer maths; with w 360, r is 35 and space 37.
        int r = (w * 70 / 360) / 2;
        int space = (w - 6 * r) / 4;
        float x = 0;
        float y = 0;
        for (int k = 0; k < dots.length; k++) {
            // The column is (dot-1)%3 and the row (dot-1)/3 inside a w by w square centred
            // vertically; with w 360, dot 5 lands at x 179 and y (height-360)/2 + 179.
            x = space + (dots[k] - 1) % 3 * (space + 2 * r) + r;
            y = (view.getHeight() - w) / 2 + space + (dots[k] - 1) / 3 * (space + 2 * r) + r;
            touch(view, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // A second move at the same point keeps the finger on the dot before going on.
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        // Lifting at the last dot ends the drawing.
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    // The overlay's lock view, or null once the overlay is removed; activity windows are listed too.
    private static View lockView() {
        for (View view : TestSupport.windowViews()) {
            if (view.findViewById(R.id.lock_view) != null) {
                return view.findViewById(R.id.lock_view);
            }
        }
        return null;
    }

    private static View showLockAndSlide() {
        LockScreenManager.getInstance().show();
        // onSlideFinished is called directly to reach the lock view without a swipe.
        LockScreenManager.getInstance().onSlideFinished();
        View lock = lockView();
        assertEquals(View.VISIBLE, lock.getVisibility());
        return lock;
    }

    private static PasswordActivityLockScreenOS12 passwordScreen() {
        // setup() takes the activity through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(PasswordActivityLockScreenOS12.class).setup().get();
    }

    private static void savePin(String pin) {
        // Writes the settings as a finished PIN setup would; a four-character PIN sets the
        // four-digit flag.
        AppSettings.setPinPassword(pin);
        AppSettings.setPinMode(true);
        AppSettings.setFourDigitPin(pin.length() == 4);
        AppSettings.setPasswordEnabled(true);
    }

    @Test
    public void sixDigitPinEnteredTwiceIsSavedAndUnlocksTheLock() {
        PasswordActivityLockScreenOS12 screen = passwordScreen();
        View pin = screen.findViewById(R.id.pin_lock_view);
        // The count tip switches the PIN length, here to six digits.
        pin.findViewById(R.id.password_count_tip).performClick();
        enter(pin, "123456");
        assertEquals(screen.getString(R.string.verify_password), tip(pin));
        // While the PIN is being verified the mode choice is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.password_mode_layout).getVisibility());
        enter(pin, "654321");
        assertEquals(screen.getString(R.string.pin_password_mismatch), tip(pin));
        // A mismatch saves nothing.
        assertEquals("", AppSettings.getPinPassword());
        idle();
        enter(pin, "123456");
        // The matching second entry saves the PIN in PIN mode, not four-digit, and finishes the
        // screen.
        assertEquals("123456", AppSettings.getPinPassword());
        assertTrue(AppSettings.isPinMode());
        assertFalse(AppSettings.isFourDigitPin());
        assertTrue(screen.isFinishing());

        // This PIN view is reused after the next showing below, so it belongs to the same overlay
        // view.
        View lockPin = showLockAndSlide().findViewById(R.id.pin_lock_view);
        // A wrong PIN keeps the overlay.
        enter(lockPin, "654321");
        assertNotNull(lockView());
        idle();
        // Going home (the screen turning off again) drops a half-entered PIN.
        enter(lockPin, "12");
        showLockAndSlide();
        enter(lockPin, "123456");
        assertNull(lockView());
    }

    @Test
    public void patternDrawnTwiceIsSavedAndUnlocksTheLock() {
        // With a PIN saved the screen first asks for it, so it is entered before switching to
        // pattern.
        savePin("1234");
        PasswordActivityLockScreenOS12 screen = passwordScreen();
        enter(screen.findViewById(R.id.pin_lock_view), "1234");
        screen.findViewById(R.id.password_mode_pattern).performClick();
        View pattern = screen.findViewById(R.id.pattern_lock_view);
        // The same pattern drawn twice is saved as comma-joined dot numbers and PIN mode is turned
        // off.
        draw(pattern, 1, 4, 7, 8);
        draw(pattern, 1, 4, 7, 8);
        assertEquals("1,4,7,8", AppSettings.getPattern());
        assertFalse(AppSettings.isPinMode());
        assertTrue(screen.isFinishing());

        View lock = showLockAndSlide();
        // In pattern mode the lock hides the PIN view.
        assertEquals(View.GONE, lock.findViewById(R.id.pin_lock_view).getVisibility());
        View lockPattern = lock.findViewById(R.id.pattern_lock_view);
        draw(lockPattern, 1, 4, 7, 9);
        assertNotNull(lockView());
        idle();
        draw(lockPattern, 1, 4, 7, 8);
        assertNull(lockView());
    }

    @Test
    public void aSavedPinIsAskedForBeforeANewOne() {
        savePin("1234");
        PasswordActivityLockScreenOS12 screen = passwordScreen();
        View modes = screen.findViewById(R.id.password_mode_layout);
        View pin = screen.findViewById(R.id.pin_lock_view);
        // With a PIN saved, modes and count tip stay hidden until it is entered.
        assertEquals(View.GONE, modes.getVisibility());
        assertEquals(screen.getString(R.string.enter_your_password), tip(pin));
        assertEquals(View.INVISIBLE, pin.findViewById(R.id.password_count_tip).getVisibility());
        // A wrong PIN leaves the modes hidden; the right one shows them and asks for a new PIN.
        enter(pin, "4321");
        assertEquals(View.GONE, modes.getVisibility());
        idle();
        enter(pin, "1234");
        assertEquals(View.VISIBLE, modes.getVisibility());
        assertEquals(screen.getString(R.string.enter_new_password), tip(pin));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.password_count_tip).getVisibility());

        // A saved pattern is asked for the same way before a new one.
        AppSettings.setPattern("1,2,3,6");
        AppSettings.setPinMode(false);
        screen = passwordScreen();
        modes = screen.findViewById(R.id.password_mode_layout);
        View pattern = screen.findViewById(R.id.pattern_lock_view);
        assertEquals(View.VISIBLE, pattern.getVisibility());
        assertEquals(screen.getString(R.string.draw_your_pattern), tip(pattern));
        draw(pattern, 1, 2, 3, 5);
        assertEquals(screen.getString(R.string.pattern_mismatch), tip(pattern));
        assertEquals(View.GONE, modes.getVisibility());
        idle();
        draw(pattern, 1, 2, 3, 6);
        assertEquals(View.VISIBLE, modes.getVisibility());
        assertEquals(screen.getString(R.string.draw_new_pattern), tip(pattern));
    }

    @Test
    public void patternFillsOnlyDotsJumpedOverInALineAndRejectsShortOnes() {
        PasswordActivityLockScreenOS12 screen = passwordScreen();
        screen.findViewById(R.id.password_mode_pattern).performClick();
        View pattern = screen.findViewById(R.id.pattern_lock_view);
        // Three dots are rejected as too short, while four are accepted in the other tests.
        draw(pattern, 1, 2, 3);
        assertEquals(screen.getString(R.string.pattern_to_short), tip(pattern));
        idle();
        // 1 to 3 passes over 2; 3 to 4 and 4 to 9 are knight jumps; 2 again adds nothing.
        draw(pattern, 1, 3, 4, 9, 2);
        assertEquals(screen.getString(R.string.verify_pattern), tip(pattern));
        // Drawing the filled sequence directly matches, so 1,3,4,9,2 was recorded as 1,2,3,4,9.
        draw(pattern, 1, 2, 3, 4, 9);
        assertEquals("1,2,3,4,9", AppSettings.getPattern());
    }

    @Test
    public void pinKeysDeleteSwitchLengthAndCancel() {
        PasswordActivityLockScreenOS12 screen = passwordScreen();
        View pin = screen.findViewById(R.id.pin_lock_view);
        TextView cancel = (TextView) pin.findViewById(R.id.password_cancel);
        TextView count = (TextView) pin.findViewById(R.id.password_count_tip);
        // The tip names the other length: digit_6 while entry takes four digits.
        assertEquals(screen.getString(R.string.digit_6), count.getText().toString());
        enter(pin, "9");
        // Switching length drops the entered 9: after two switches and 12, two deletes empty the
        // entry, which the key reading cancel again shows.
        count.performClick();
        assertEquals(screen.getString(R.string.digit_4), count.getText().toString());
        count.performClick();
        enter(pin, "12");
        assertEquals(screen.getString(R.string.delete), cancel.getText().toString());
        cancel.performClick();
        cancel.performClick();
        assertEquals(screen.getString(R.string.cancel), cancel.getText().toString());
        // Four digits move to verify and hide the count tip; the same four again save the PIN as
        // four-digit.
        enter(pin, "1345");
        assertEquals(screen.getString(R.string.verify_password), tip(pin));
        assertEquals(View.INVISIBLE, count.getVisibility());
        enter(pin, "1345");
        assertEquals("1345", AppSettings.getPinPassword());
        assertTrue(AppSettings.isFourDigitPin());

        screen = passwordScreen();
        // Cancel with nothing entered finishes the screen, as does the back button.
        screen.findViewById(R.id.pin_lock_view).findViewById(R.id.password_cancel).performClick();
        assertTrue(screen.isFinishing());
        screen = passwordScreen();
        screen.findViewById(R.id.password_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static void pick(RecyclerView grid, int position) {
        // Scrolling first makes a view holder exist for the position.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Afterwards exactly the picked row shows the check mark.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle();
            View check = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.theme_check);
            assertEquals(i == position, check.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void stylesPickedOnTheStyleScreenShapeTheLock() throws Exception {
        Activity styles = Robolectric.buildActivity(ActivityStyleLockScreenOS12.class).setup().get();
        TabLayout tabLayout = (TabLayout) styles.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) styles.findViewById(R.id.view_pager);
        // Per tab: expected title, item count and the position to pick.
        int[][] tabs = {{R.string.pin_lock_style, 10, 9}, {R.string.pattern_lock_style, 12, 1}};
        for (int i = 0; i < 2; i++) {
            tabLayout.getTabAt(i).select();
            idle();
            assertEquals(styles.getString(tabs[i][0]), tabLayout.getTabAt(i).getText().toString());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            assertEquals(tabs[i][1], grid.getAdapter().getItemCount());
            pick(grid, tabs[i][2]);
        }
        assertEquals(9, AppSettings.getPinStyle());
        assertEquals(1, AppSettings.getPatternStyle());

        LockScreenManager.getInstance().show();
        View lock = lockView();
        View key = lock.findViewById(R.id.pin_lock_view).findViewById(R.id.password_number_five);
        // PIN style 9 gives each key a width of 72 dp.
        assertEquals(DisplayUtils.dpToPx(styles, 72), key.getLayoutParams().width);
        View pattern = lock.findViewById(R.id.pattern_lock_view);
        // The pattern view's icon is read by reflection; its drawable must come from the dot
        // style's resource.
        Field icon = pattern.getClass().getDeclaredField("bigCircleIcon");
        icon.setAccessible(true);
        assertEquals(R.drawable.pattern_style_icon_dot, shadowOf((Drawable) icon.get(pattern)).getCreatedFromResId());
    }
}
