/*
 * Runs the app's ad, splash, banner, gift and crash code under Robolectric's paused main looper,
 * where idleFor advances a fake clock and runs each task as it falls due. Timing is asserted by
 * reading SystemClock.uptimeMillis, which follows that clock. Much of the code under test keeps
 * process-wide static state (the ad map and load queue, the app wall count, debug and crash flags,
 * the default time zone and uncaught-exception handler). setUp records the starting state and
 * tearDown puts every piece back, so the tests can run in any order.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatec.lockscreen.activity.MainLockScreenOS12Activity;
import com.fendatec.lockscreen.activity.SplashockScreenOS12Activity;
import com.fendatec.lockscreen.base.App;
import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.DebugConfig;
import com.obnotix.report.CrashConfig;
import com.obnotix.report.CrashHandler;
import com.prisario.adv.AdManager;
import com.prisario.adv.agent.AdLoadQueue;
import com.prisario.adv.agent.AdStateListener;
import com.prisario.adv.agent.BaseAd;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.IdGroupRegistry;
import com.prisario.appwall.AppWallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Ads started by the App, the splash screen, the banner and gift views, and the crash handler.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Groups the App start is expected to create and load, in the order the test checks their load
     * times.
     */
    private static final String[] GROUPS = {"ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_INTERSTITIAL_EXIT"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The handler found beneath any CrashHandler chain; tearDown restores it so handlers installed
     * by App.onCreate don't pile up across tests.
     */
    private Thread.UncaughtExceptionHandler jvmDefault;
    /**
     * Default zone saved before noonSecondOfDay replaces it.
     */
    private TimeZone zone;

    /** Records the load results an ad reports, with the time they arrive. */
    private static final class Told implements AdStateListener {
        final List<String> events = new ArrayList<>();
        /**
         * uptimeMillis of the latest onAdLoaded; the differences between ads give the gap the load
         * queue kept between them.
         */
        long at;

        public void onAdLoaded(boolean succeed) { events.add("loaded " + succeed); at = SystemClock.uptimeMillis(); }
        public void onAdUsed() { events.add("used"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
    }

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        // Each App start wraps the current handler, so this walks down the previousHandler links
        // until the first handler that is not a CrashHandler.
        while (h instanceof CrashHandler) {
            h = (Thread.UncaughtExceptionHandler) field(CrashHandler.class, "previousHandler").get(h);
        }
        jvmDefault = h;
    }

    @After
    public void tearDown() throws Exception {
        // Resets every static the tests touch; clearAds must run so the next test's App start
        // creates fresh ads instead of finding failed ones.
        Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
        TimeZone.setDefault(zone);
        DebugConfig.enabled = false;
        CrashConfig.includeThrowable = true;
        AppWallManager.getInstance().setCount(0);
        clearAds();
        TestSupport.reset();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        // Lets the tests read private fields of the ad and crash classes.
        f.setAccessible(true);
        return f;
    }

    /** The ads live in process-wide singletons: drop them so the next App start loads afresh. */
    private static void clearAds() throws Exception {
        ((Map<?, ?>) field(AdManager.class, "ads").get(AdManager.getInstance())).clear();
        ((List<?>) field(AdLoadQueue.class, "queue").get(null)).clear();
    }

    private static void idleFor(long ms) {
        // Advances the fake clock by ms, running each posted task as its time comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void appTriesEachGroupInTurnAndEachEndsFailed() throws Exception {
        // Without this, ads left by an earlier test would be reused and never reach STATE_LOADING.
        clearAds();
        ((App) app).onCreate();
        List<Told> told = new ArrayList<>();
        for (String name : GROUPS) {
            // Each group's ad is already loading straight after onCreate.
            BaseAd ad = AdManager.getInstance().getAd(name);
            assertEquals(BaseAd.STATE_LOADING, ad.getState());
            told.add(new Told());
            ad.addListener(told.get(told.size() - 1));
        }
        // With loads at least 500 ms apart, the third starts at 1000 ms or later; 2000 ms leaves
        // room for it to end.
        idleFor(2000);
        for (int i = 0; i < GROUPS.length; i++) {
            assertEquals(BaseAd.STATE_FAILED, AdManager.getInstance().getAd(GROUPS[i]).getState());
            // Exactly one failed result each: no retry is reported and no success.
            assertEquals(Arrays.asList("loaded false"), told.get(i).events);
            if (i > 0) {
                // Compares each ad's result time with the previous one, e.g. 0, 500, 1000 passes.
                assertTrue("one load per 500 ms", told.get(i).at - told.get(i - 1).at >= 500);
            }
        }
        // A listener added after the failure is told it at once.
        Told late = new Told();
        AdManager.getInstance().getAd(GROUPS[0]).addListener(late);
        assertEquals(Arrays.asList("loaded false"), late.events);
    }

    @Test
    public void groupTriesEveryUnitOnceAndReleasedAdIsNotLoaded() {
        // An unregistered name gives null, not an ad.
        assertNull(BaseAd.create(app, "NO_SUCH_GROUP"));
        // EMPTY has no unit ids and ODD has type 5, outside the 1 to 4 range; both are expected to
        // give no ad.
        IdGroupRegistry.setIdGroups(Arrays.asList(new AdmobIdGroup("TWO", 2, "unit-a", "unit-b"),
                new AdmobIdGroup("DROPPED", 1, "unit-c"), new AdmobIdGroup("EMPTY", 2),
                new AdmobIdGroup("ODD", 5, "unit-d")));
        assertNull(BaseAd.create(app, "EMPTY"));
        assertNull(BaseAd.create(app, "ODD"));
        // tearDown switches this back off.
        DebugConfig.enabled = true;
        BaseAd two = BaseAd.create(app, "TWO");
        BaseAd dropped = BaseAd.create(app, "DROPPED");
        Told toldTwo = new Told();
        Told toldDropped = new Told();
        two.addListener(toldTwo);
        dropped.addListener(toldDropped);
        two.load();
        // A second load while the first is pending must not queue another pass; the count below
        // stays at one line per unit.
        two.load();
        dropped.load();
        // Releasing before the queue runs must stop the load entirely: no callback, no queue log.
        dropped.release();
        // Long enough for TWO to try both of its units and fail.
        idleFor(3000);
        assertEquals(Arrays.asList("loaded false"), toldTwo.events);
        assertEquals(BaseAd.STATE_FAILED, two.getState());
        assertTrue(toldDropped.events.isEmpty());
        assertEquals(BaseAd.STATE_RELEASED, dropped.getState());
        int twoLoads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdmobLoadQueue")) {
            assertFalse(item.msg.contains("DROPPED"));
            // One log line per unit tried, so 2 means unit-a and unit-b were each tried once.
            twoLoads += item.msg.contains("groupName=TWO") ? 1 : 0;
        }
        assertEquals(2, twoLoads);
    }

    /** Sets the default time zone so that it is noon here now, away from the splash's midnight wrap. */
    private static long noonSecondOfDay() {
        // Reads the current UTC wall time to work out the zone offset that makes local time noon.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Milliseconds since UTC midnight, e.g. 15:30:00 gives 55,800,000.
        long msOfDay = ((utc.get(Calendar.HOUR_OF_DAY) * 60L + utc.get(Calendar.MINUTE)) * 60 + utc.get(Calendar.SECOND)) * 1000;
        // Offset is noon minus that value: for 15:30 UTC, 43,200,000 - 55,800,000 = -12,600,000
        // ms, so local time is 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000L - msOfDay), "noon"));
        Calendar c = Calendar.getInstance();
        // Local second of day, 43,200 or a second or so later if the clock moved between the two
        // reads.
        return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    private SharedPreferences splashPrefs() {
        // The splash's stored show times live here; mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("os11splashlocklastTime", 0);
    }

    private static CharSequence message(Dialog dialog) {
        // Only a ProgressDialog has a message to read; any other dialog throws ClassCastException.
        return shadowOf((ProgressDialog) dialog).getMessage();
    }

    @Test
    public void splashTriesBothInterstitialsThenOpensMainOnce() throws Exception {
        // Keeps the splash's time-of-day checks away from midnight.
        noonSecondOfDay();
        // setup runs create, start and resume, so the splash has shown its first dialog.
        SplashockScreenOS12Activity splash = Robolectric.buildActivity(SplashockScreenOS12Activity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading. Please wait...", message(loading));
        assertTrue(loading.isShowing());
        // Runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // The Facebook interstitial reported no fill, so the AdMob one was made and loaded.
        assertNotNull(field(SplashockScreenOS12Activity.class, "mInterstitialAd").get(splash));

        // At 3333 ms the loading dialog closes and an ad dialog opens, but main is not started
        // yet.
        idleFor(3333);
        assertFalse(loading.isShowing());
        Dialog ads = ShadowDialog.getLatestDialog();
        assertEquals("Loading...", message(ads));
        assertTrue(ads.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // At 6567 ms in total the ad dialog closes and main is started.
        idleFor(3234);
        assertFalse(ads.isShowing());
        assertEquals(MainLockScreenOS12Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash stays alive after starting main and finishes only later.
        assertFalse(splash.isFinishing());
        // At 9255 ms in total the splash finishes; no second start of main follows.
        idleFor(2688);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // No ad was shown, so no show time was stored.
        assertFalse(splashPrefs().contains("os11splashlockfbltsInterstitialApp"));
    }

    @Test
    public void splashLeftDuringItsDelayOpensNothing() {
        // The return value isn't needed; only the fixed local time matters here.
        noonSecondOfDay();
        ActivityController<SplashockScreenOS12Activity> splash = Robolectric.buildActivity(SplashockScreenOS12Activity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Leaving mid-delay must dismiss the dialog and cancel every pending step.
        splash.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // Waits past the whole 9255 ms sequence of the splash test.
        idleFor(3333 + 3234 + 2688);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Only the first loading dialog was ever shown; no ad dialog followed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void splashResetsAStoredTimeAheadOfNowAndSkipsTheAd() {
        long now = noonSecondOfDay();
        // Stores a show time 600 seconds ahead of the current second of day; the other key must be
        // left as it is.
        splashPrefs().edit().putLong("os11splashlockfbltsInterstitialApp", now + 600).putLong("fbltshow", 30).commit();
        SplashockScreenOS12Activity splash = Robolectric.buildActivity(SplashockScreenOS12Activity.class).setup().get();
        long stored = splashPrefs().getLong("os11splashlockfbltsInterstitialApp", -1);
        // Allows 5 seconds between the test reading the time and the splash writing it.
        assertTrue("reset to now: " + stored, stored >= now && stored <= now + 5);
        assertEquals(30, splashPrefs().getLong("fbltshow", -1));

        // With the ad skipped, main opens at the first 3333 ms step.
        idleFor(3333);
        assertEquals(MainLockScreenOS12Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The ad dialog never appears.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The later steps start nothing more, and the splash finishes.
        idleFor(3234 + 2688);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerCloseHidesBannerAndButton() {
        // Setting up the main screen makes the banner request, which ends without an ad under the
        // test runner.
        MainLockScreenOS12Activity main = Robolectric.buildActivity(MainLockScreenOS12Activity.class).setup().get();
        View banner = main.findViewById(R.id.main_banner);
        View close = banner.findViewById(R.id.bn_ads_facebook_closeads);
        ViewGroup container = (ViewGroup) banner.findViewById(R.id.bn_ads_facebook_container);
        // The container holds a single child view.
        assertEquals(1, container.getChildCount());
        // The banner request ended (no fill), which enables the close button.
        assertTrue(close.isEnabled());
        // One click must hide both the container and the close button.
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void giftShowsTheCountAndOpensTheAppWall() {
        AppWallManager wall = AppWallManager.getInstance();
        // Set before the screen is built, so the first text shows it.
        wall.setCount(3);
        ActivityController<MainLockScreenOS12Activity> screen = Robolectric.buildActivity(MainLockScreenOS12Activity.class).setup();
        View gift = screen.get().findViewById(R.id.main_gift);
        TextView count = (TextView) gift.findViewById(R.id.main_gift_count);
        assertEquals("3", count.getText().toString());
        // The gift view follows later count changes while the screen is alive.
        wall.setCount(8);
        assertEquals("8", count.getText().toString());
        // Counts relative to the current total, since earlier tests may already have opened the
        // wall.
        int opened = wall.getOpenCount();
        gift.performClick();
        assertEquals(opened + 1, wall.getOpenCount());
        // A closed screen's gift view is no longer told of counts.
        screen.pause().stop().destroy();
        wall.setCount(9);
        // The text keeps the last value shown before the screen was destroyed.
        assertEquals("8", count.getText().toString());
    }

    @Test
    public void crashIsLoggedAndHandedToThePreviousHandler() {
        List<Throwable> previous = new ArrayList<>();
        // Becomes the previous handler that the CrashHandler installed by onCreate must pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        ((App) app).onCreate();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        RuntimeException boom = new IllegalStateException("boom");
        // includeThrowable is true here, as restored by tearDown, so the log line carries the
        // exception.
        installed.uncaughtException(Thread.currentThread(), boom);
        // Without includeThrowable the log carries no exception; the previous handler still gets it.
        CrashConfig.includeThrowable = false;
        installed.uncaughtException(Thread.currentThread(), boom);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LockScreenAS");
        // Each crash gives one error line under this tag.
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(boom, logs.get(0).throwable);
        assertNull(logs.get(1).throwable);
        // The previous handler got both crashes, in order, whatever the logging setting.
        assertEquals(Arrays.asList(boom, boom), previous);
    }
}
