/*
 * Checks the lock overlay's notification list against a LockNotificationService whose active set
 * is held by the Robolectric shadow. Helpers make notifications active or post them, show the
 * lock, lay the overlay out at a fixed size and read each RecyclerView row back as a short string,
 * so each test compares lists of those strings. Taps go through row views, and the shadow's active
 * titles show what a tap cancelled. A system removal is imitated by cancelling and then calling
 * the service's removal callback. The service is created and connected before each test and
 * destroyed after it.
 */
package com.fendatec.lockscreen;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.service.LockNotificationService;
import com.fendatec.lockscreen.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock overlay's notification list, fed by the listener service; its taps and the service's cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The titles come from these names: the character after the 12-character prefix com.example.
     * gives m for mail and c for chat.
     */
    private static final String MAIL = "com.example.mail";
    private static final String CHAT = "com.example.chat";
    private final Application app = RuntimeEnvironment.getApplication();
    private LockNotificationService svc;
    private View root;

    @Before
    public void setUp() {
        // setupService builds the service and runs its onCreate; the connection callback is then
        // called by hand, as no system binds the listener here.
        svc = Robolectric.setupService(LockNotificationService.class);
        svc.onListenerConnected();
    }

    @After
    public void tearDown() throws Exception {
        svc.onDestroy();
        TestSupport.reset();
    }

    /** An active notification titled by its pkg's first letter and id, e.g. "m1"; later ids are newer. */
    private StatusBarNotification active(String pkg, int id) {
        return active(pkg, id, "text");
    }

    private StatusBarNotification active(String pkg, int id, String text) {
        // substring(12, 13) takes the letter just after com.example., so (com.example.mail, 1)
        // gives the title m1.
        String title = pkg.substring(12, 13) + id;
        // The title rides in the intent's extras so a test can tell which notification's intent
        // was started.
        Intent target = new Intent(Intent.ACTION_VIEW).setPackage(pkg).putExtra("title", title);
        // The content text is the title plus the given text, e.g. m1 text, which rows() shows
        // after the colon. Using id as the PendingIntent request code keeps one app's
        // PendingIntents apart, since intent equality ignores extras.
        Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(title + " " + text)
                .setContentIntent(PendingIntent.getActivity(app, id, target, PendingIntent.FLAG_IMMUTABLE)).build();
        // Post time is 1000 ms times id, so m3 (3000) is newer than m2 (2000). The key is built
        // from package, id and user, so the same id in two apps gives two keys.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 1000, 0, n, Process.myUserHandle(), null, 1000L * id);
        // Only registers it with the shadow as active; the service gets no callback, which is how
        // notifications exist before the lock is shown.
        shadowOf(svc).addActiveNotification(sbn);
        return sbn;
    }

    private StatusBarNotification post(String pkg, int id) {
        StatusBarNotification sbn = active(pkg, id);
        // Unlike active(), this also delivers the post callback, as the system would for a new
        // notification.
        svc.onNotificationPosted(sbn);
        return sbn;
    }

    /** The system removes it, as after a cancel. */
    private void removed(StatusBarNotification sbn) {
        // Cancelling first drops it from the active set, so what is active matches what the
        // removal callback then reports.
        svc.cancelNotification(sbn.getKey());
        svc.onNotificationRemoved(sbn, svc.getCurrentRanking());
    }

    /**
     * Reads titles in the shadow's order; the tests use this to see which notifications a tap
     * cancelled.
     */
    private List<String> activeTitles() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification sbn : svc.getActiveNotifications()) {
            titles.add(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    private void showLock() {
        LockScreenManager.getInstance().show();
        // The first window view is taken as the overlay root that every later lookup searches.
        root = TestSupport.windowViews().get(0);
        relayout();
    }

    private void relayout() {
        // Idling before measuring runs pending posts such as adapter updates; an exact 1080 by
        // 1920 pass then makes the RecyclerView bind rows, and the second idle runs whatever the
        // layout posted.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        relayout();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // relayout comes first.
        return ((RecyclerView) root.findViewById(R.id.notification_recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        // Click handlers may post work, so the looper is idled before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "header mail", "mail m1: m1 text" or, for a group, "mail m2: m2 text (1 more notifications)". */
    private List<String> rows() {
        relayout();
        List<String> rows = new ArrayList<>();
        // The adapter count includes the header row of an expanded group.
        int count = ((RecyclerView) root.findViewById(R.id.notification_recyclerView)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View row = row(i);
            // A row with expand_app_name is a group header; substring(12) drops the 12 characters
            // of com.example. from the shown name, leaving mail or chat.
            if (row.findViewById(R.id.expand_app_name) != null) {
                rows.add("header " + text(row, R.id.expand_app_name).substring(12));
            } else {
                // A row without notification_more holds one notification, so nothing is appended.
                String more = row.findViewById(R.id.notification_more) == null ? "" : " (" + text(row, R.id.notification_more) + ")";
                rows.add(text(row, R.id.app_name).substring(12) + " " + text(row, R.id.notification_title) + ": "
                        + text(row, R.id.notification_content) + more);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean clearBarShown() {
        // The clear bar is the title layout; its visibility shows whether the list offers
        // clearing.
        return root.findViewById(R.id.notification_title_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lockListsActiveNotificationsThenFollowsPostsAndRemovals() {
        // Both are only active, not posted, so the first rows come from showing the lock: the two
        // mail notifications fold into one row led by the newer m2.
        active(MAIL, 1);
        StatusBarNotification m2 = active(MAIL, 2);
        showLock();
        assertEquals(asList("mail m2: m2 text (1 more notifications)"), rows());

        // A post after showing joins the live list; c3 is newest, so chat's row goes above mail's.
        StatusBarNotification c3 = post(CHAT, 3);
        assertEquals(asList("chat c3: c3 text", "mail m2: m2 text (1 more notifications)"), rows());
        svc.onNotificationPosted(c3); // an update of the same id replaces it
        assertEquals(asList("chat c3: c3 text", "mail m2: m2 text (1 more notifications)"), rows());
        // c4 joins chat's row, which now counts one more behind it.
        StatusBarNotification c4 = post(CHAT, 4);
        assertEquals("1 more notifications", text(row(0), R.id.notification_more));

        // Removing c3 leaves c4 alone, so the count suffix goes; removing c4 then drops chat's row
        // entirely.
        removed(c3);
        assertEquals(asList("chat c4: c4 text", "mail m2: m2 text (1 more notifications)"), rows());
        removed(c4);
        assertEquals(asList("mail m2: m2 text (1 more notifications)"), rows());
        assertTrue(clearBarShown());

        // A second showing rebuilds from what is active now instead of adding to the old list.
        LockScreenManager.getInstance().hide();
        // m2 is cancelled while hidden and the service gets no callback, so only a rebuild from
        // the active set can leave m1 alone.
        svc.cancelNotification(m2.getKey());
        showLock();
        assertEquals(asList("mail m1: m1 text"), rows());
    }

    @Test
    public void tappingAGroupExpandsItAndTappingItsHeaderCollapsesIt() {
        // Chat's notification is made active first and its row comes first, so mail's group sits
        // at position 1.
        active(CHAT, 1);
        StatusBarNotification m2 = active(MAIL, 2);
        StatusBarNotification m3 = active(MAIL, 3);
        showLock();
        // Tapping the group's content expands it in place into a header followed by one row per
        // notification, newest first.
        click(1, R.id.group_content);
        assertEquals(asList("chat c1: c1 text", "header mail", "mail m3: m3 text", "mail m2: m2 text"), rows());
        // An update of a row above the app's last one replaces that row.
        svc.onNotificationPosted(active(MAIL, 3, "edited"));
        assertEquals(asList("chat c1: c1 text", "header mail", "mail m3: m3 edited", "mail m2: m2 text"), rows());
        // The header is at position 1 too; its expand_layout folds the group back into one row,
        // which now shows the edited m3.
        click(1, R.id.expand_layout);
        assertEquals(asList("chat c1: c1 text", "mail m3: m3 edited (1 more notifications)"), rows());

        // Removals under a header keep it until its last row goes.
        click(1, R.id.group_content);
        // Removals arrive while the group is expanded: m3's leaves the header and m2, and m2's
        // takes the header with it.
        removed(m3);
        assertEquals(asList("chat c1: c1 text", "header mail", "mail m2: m2 text"), rows());
        removed(m2);
        assertEquals(asList("chat c1: c1 text"), rows());
    }

    @Test
    public void clearOnARowCancelsItsNotificationsAndClearAllCancelsFirstOfEachApp() {
        StatusBarNotification c1 = active(CHAT, 1);
        active(MAIL, 2);
        active(MAIL, 3);
        active(MAIL, 4);
        showLock();
        // Clearing chat's single row cancels c1 only; the service is then told of the removal as
        // the system would, leaving mail's group of three as the one row.
        click(0, R.id.single_clear);
        assertEquals(asList("m2", "m3", "m4"), activeTitles());
        svc.onNotificationRemoved(c1, svc.getCurrentRanking());
        assertEquals(asList("mail m4: m4 text (2 more notifications)"), rows());
        // group_clear cancels every notification of that app, here m2 to m4, and the list and
        // clear bar empty without any removal callback.
        click(0, R.id.group_clear);
        assertEquals(asList(), activeTitles());
        assertEquals(asList(), rows());
        assertFalse(clearBarShown());

        // A header's clear does the same for its expanded app.
        post(MAIL, 5);
        post(MAIL, 6);
        post(CHAT, 7);
        click(1, R.id.group_content);
        click(1, R.id.expand_group_clear);
        assertEquals(asList("c7"), activeTitles());
        assertEquals(asList("chat c7: c7 text"), rows());

        // After m8, m9 and c10, clear-all empties the list and hides the bar, yet only m9 and c10,
        // the newest of each app, are cancelled, so c7 and m8 stay active.
        post(MAIL, 8);
        post(MAIL, 9);
        post(CHAT, 10);
        root.findViewById(R.id.clear).performClick();
        assertEquals(asList(), rows());
        assertFalse(clearBarShown());
        assertEquals(asList("c7", "m8"), activeTitles());
    }

    @Test
    public void openSendsTheNotificationsIntentAfterTheUnlockCheck() {
        active(MAIL, 1);
        active(MAIL, 2);
        active(CHAT, 3);
        showLock();
        // With a PIN set, opening is held behind the unlock check: nothing starts and the lock
        // view is shown.
        AppSettings.setPasswordEnabled(true);
        AppSettings.setPinPassword("1234");
        click(0, R.id.notification_open);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lock_view).getVisibility());

        AppSettings.setPasswordEnabled(false);
        // With the password off, opening row 0 sends m2's PendingIntent, mail's newest; the
        // overlay goes away and only m2 is cancelled.
        showLock();
        click(0, R.id.notification_open);
        assertEquals("m2", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
        assertEquals(0, TestSupport.windowViews().size());
        assertEquals(asList("m1", "c3"), activeTitles());

        // The new showing lists m1 and c3, so row 1 is chat's single row.
        showLock();
        click(1, R.id.single_content);
        assertEquals("c3", shadowOf(app).getNextStartedActivity().getStringExtra("title"));

        // Without a PendingIntent its stored intent is started (Robolectric's PendingIntent has no
        // intent to read, so the service always keeps the PendingIntent; the entry is the list's own).
        showLock();
        // The service's notifications list is read directly to swap the stored target of the first
        // row's entry before tapping it.
        AppInformation entry = (AppInformation) svc.notifications.get(0);
        NotificationInfo info = (NotificationInfo) entry.getNotifications().get(0);
        info.setPendingIntent(null);
        info.setIntentUri(new Intent("com.example.READ").toUri(0));
        click(0, R.id.single_content);
        assertEquals("com.example.READ", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void anOpenThatFailsIsDroppedSoTheNextUnlocksTapWorks() {
        active(MAIL, 1);
        active(CHAT, 2);
        showLock();
        ((NotificationInfo) ((AppInformation) svc.notifications.get(0)).getNotifications().get(0)).getPendingIntent().cancel();
        click(0, R.id.single_content);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A later showing still handles taps, here chat's settings button on row 1.
        showLock();
        click(1, R.id.single_setting);
        assertEquals(CHAT, shadowOf(app).getNextStartedActivity().getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void removingOneOfAnAppsNotificationsKeepsItsOthersListedAndClearable() {
        post(MAIL, 1);
        StatusBarNotification m2 = post(MAIL, 2);
        post(MAIL, 3);
        StatusBarNotification m4 = post(MAIL, 4);
        // m2 is removed before the lock is shown; the service's mail entry keeps the other three.
        removed(m2);
        assertEquals(3, ((AppInformation) svc.notifications.get(0)).getNotifications().size());
        showLock();
        // m4's removal puts m3 at the front with m1 behind it, and group_clear then cancels both.
        removed(m4);
        assertEquals(asList("mail m3: m3 text (1 more notifications)"), rows());
        click(0, R.id.group_clear);
        assertEquals(asList(), activeTitles());
    }

    @Test
    public void settingOpensTheAppsNotificationSettings() {
        active(MAIL, 1);
        active(CHAT, 2);
        active(CHAT, 3);
        showLock();
        click(0, R.id.single_setting);
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Each settings button starts the system's app notification settings with the row's
        // package as extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(MAIL, settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        showLock();
        // Chat's two notifications make row 1 a group, whose own settings button does the same.
        click(1, R.id.group_setting);
        assertEquals(CHAT, shadowOf(app).getNextStartedActivity().getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void hideContentShowsAGenericLine() {
        AppSettings.setHideContent(true);
        active(MAIL, 1);
        active(CHAT, 2);
        active(CHAT, 3);
        showLock();
        // With hide content on, every row shows this string in place of its text, while titles and
        // counts stay.
        String hidden = app.getString(R.string.have_notification);
        assertEquals(asList("mail m1: " + hidden, "chat c3: " + hidden + " (1 more notifications)"), rows());
    }

    @Test
    public void removingOneAppsNotificationKeepsAnotherAppsWithTheSameIdClearable() {
        // Both use id 1 but their keys differ by package, so removing mail's must leave chat's
        // entry able to cancel its own.
        StatusBarNotification mail = active(MAIL, 1);
        active(CHAT, 1);
        showLock();
        removed(mail);
        assertEquals(asList("chat c1: c1 text"), rows());
        click(0, R.id.single_clear);
        assertEquals(asList(), activeTitles());
    }
}
