/*
 * Exercises the wallpaper activity and the lock overlay: category grids and their check marks, the
 * preview pager, downloads from a local HTTP server, images picked into the custom tab and random
 * skins. Grids and downloads settle asynchronously, so tests poll with waitFor, idling the main
 * looper until a grid has the expected rows or a download view the expected state. Which image the
 * lock shows is found by rebuilding each candidate's Glide request and comparing it with the
 * wallpaper view's. tearDown stops the server, restores serverUrl and empties SKIN_DIR so no file
 * carries over.
 */
package com.fendatec.lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.module.skin.DownloadProgressView;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.skinpicker.SkinListFragment;
import com.fendatec.lockscreen.util.AppSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Wallpapers: category tabs, preview and select, downloads, custom images, random skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    /**
     * Prefix of the bundled skin images in the app's assets, as the lock loads them.
     */
    private static final String ASSET = "file:///android_asset/skin_img/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screen size used both by lockWallpaper's probe loads and by the blur size check.
     */
    private final DisplayMetrics screen = app.getResources().getDisplayMetrics();
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
            // Restores the download base URL that a test pointed at its local server.
            SkinManager.serverUrl = "http://127.0.0.1:8080/skin/";
        }
        // Deletes downloaded and custom skin files so later tests start without them; listFiles
        // returns null when the directory does not exist.
        File[] files = new File(SkinManager.SKIN_DIR).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        TestSupport.reset();
    }

    private static ActivitySkinLockScreenOS12 start() {
        return Robolectric.buildActivity(ActivitySkinLockScreenOS12.class).setup().get();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so results posted from other threads are delivered; the final assert fails the
        // test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The grid of a category id, or of the custom tab for 8, once it has count rows. */
    private static RecyclerView grid(ActivitySkinLockScreenOS12 a, int id, int count) throws InterruptedException {
        // A one-element array lets the lambda hand the grid out.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Category pages carry their id in their arguments; the custom tab's fragment is
                // found by type instead.
                boolean match = id == 8 ? f instanceof SkinListFragment
                        : f.getArguments() != null && f.getArguments().getInt("id", -1) == id;
                if (match && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recyclerView);
                    // Waits until the adapter holds count rows, has applied its updates and has
                    // laid out the last row, so row() does not get null.
                    return found[0].getAdapter().getItemCount() == count && !found[0].hasPendingAdapterUpdates()
                            && found[0].findViewHolderForAdapterPosition(count - 1) != null;
                }
            }
            return false;
        });
        return found[0];
    }

    private static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(RecyclerView grid, int position) {
        return row(grid, position).findViewById(R.id.theme_check).getVisibility() == View.VISIBLE;
    }

    /** Which path the lock's wallpaper was loaded from: the one whose load by the app's loader matches. */
    private String lockWallpaper(List<String> paths) {
        ImageView wallpaper = TestSupport.windowViews().get(0).findViewById(R.id.wallpaper);
        for (String path : paths) {
            ImageView probe = new ImageView(app);
            // Loads each candidate the same way at screen size into a probe view, then compares
            // the Glide request on its tag with the wallpaper's; the first equivalent one is the
            // path shown.
            AmbientLightLoader.loadAmbientLight(app, path, screen.widthPixels, screen.heightPixels, probe, null);
            if (((Request) probe.getTag()).isEquivalentTo((Request) wallpaper.getTag())) {
                return path;
            }
        }
        // Null when no candidate matches.
        return null;
    }

    @Test
    public void categoryTabListsBundledAndDownloadableSkinsWithCheckOnCurrent() throws Exception {
        ActivitySkinLockScreenOS12 a = start();
        // Category 4 has four rows, the last one a download view in state 0.
        RecyclerView ambilight = grid(a, 4, 4);
        // Only row 0 is checked before anything is picked.
        assertTrue(checked(ambilight, 0));
        assertFalse(checked(ambilight, 1) || checked(ambilight, 2) || checked(ambilight, 3));
        DownloadProgressView progress = row(ambilight, 3).findViewById(R.id.theme_progress);
        assertEquals(0, progress.getState());
        // Rows already present hide the progress view.
        assertEquals(View.GONE, row(ambilight, 0).findViewById(R.id.theme_progress).getVisibility());
    }

    @Test
    public void previewThenSelectChangesTheLockWallpaper() throws Exception {
        LockScreenManager.getInstance().show();
        ActivitySkinLockScreenOS12 a = start();
        RecyclerView ambilight = grid(a, 4, 4);
        // Tapping the not yet downloaded row opens no preview.
        row(ambilight, 3).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.skin_preview_layout).getVisibility());
        // Tapping row 1 opens the preview on that skin.
        row(ambilight, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.skin_preview_layout).getVisibility());
        ViewPager pager = a.findViewById(R.id.preview_viewpager);
        // The skin not yet downloaded is left out of the preview.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        a.findViewById(R.id.preview_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 maps to this asset; selecting stores it, closes the preview and the lock loads the
        // same image.
        String path = ASSET + "ambilight/ambilight_02.webp";
        assertEquals(path, AppSettings.getWallpaperPath());
        assertEquals(View.GONE, a.findViewById(R.id.skin_preview_layout).getVisibility());
        assertEquals(path, lockWallpaper(Collections.singletonList(path)));
        // Its blurred copy is cropped to a fifth of the screen on each side.
        ImageView blur = TestSupport.windowViews().get(0).findViewById(R.id.blur_wallpaper);
        waitFor(() -> blur.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) blur.getDrawable()).getBitmap().getWidth() == screen.widthPixels / 5
                && ((BitmapDrawable) blur.getDrawable()).getBitmap().getHeight() == screen.heightPixels / 5);
        // The grid's check moves to the selected row.
        assertTrue(checked(ambilight, 1));
        assertFalse(checked(ambilight, 0));
    }

    @Test
    public void downloadSavesTheSkinAndAMissingFileFallsBackToZero() throws Exception {
        byte[] image = {1, 2, 3, 4, 5};
        // Port 0 lets the system pick a free loopback port; only this one file name is served, as
        // five bytes with status 200.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/skin/recomed_dl_01.webp", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        // serverUrl points downloads at the local server; tearDown restores it.
        SkinManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/skin/";
        ActivitySkinLockScreenOS12 a = start();
        RecyclerView recomed = grid(a, 0, 4);
        DownloadProgressView progress = row(recomed, 3).findViewById(R.id.theme_progress);
        // Without storage permission it is only asked for.
        progress.performClick();
        assertEquals(0, progress.getState());
        assertNotNull(shadowOf(a).getLastRequestedPermission());

        grantStorage();
        progress.performClick();
        // Waits for the view to reach state 3, after which the served bytes must be on disk.
        waitFor(() -> progress.getState() == 3);
        File saved = new File(SkinManager.SKIN_DIR + "recomed_dl_01.webp");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        // Downloaded, it is in the preview and can be selected.
        row(recomed, 3).performClick();
        ViewPager pager = a.findViewById(R.id.preview_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // With the file present the preview has four pages and opens on it.
        assertEquals(3, pager.getCurrentItem());
        a.findViewById(R.id.preview_select).performClick();
        // Selecting stores the downloaded file's path.
        assertEquals(saved.getPath(), AppSettings.getWallpaperPath());

        // Ambilight's downloadable file is not served, so the request fails: the view passes
        // through state 1 and returns to 0, with no file left.
        DownloadProgressView missing = row(grid(a, 4, 4), 3).findViewById(R.id.theme_progress);
        missing.performClick();
        assertEquals(1, missing.getState());
        waitFor(() -> missing.getState() == 0);
        assertFalse(new File(SkinManager.SKIN_DIR + "ambilight_dl_01.webp").exists());
    }

    @Test
    public void pickedImageIsCheckedInCustomTabAndItsMenuSelectsAndDeletes() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.webp");
        // Copies a bundled image into the cache so it can be picked by file URI.
        try (InputStream in = app.getAssets().open("skin_img/animal/animal_01.webp")) {
            Files.write(picked.toPath(), in.readAllBytes());
        }
        ActivitySkinLockScreenOS12 a = start();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(8, false);
        RecyclerView custom = grid(a, 8, 1);
        // The add row asks for storage first, and the grant opens the picker.
        row(custom, 0).performClick();
        assertEquals(1203, shadowOf(a).getNextStartedActivityForResult().requestCode);
        grantStorage();
        // The grant result is delivered by hand with the same request code and the activity's
        // storagePermissions, as the system would.
        a.onRequestPermissionsResult(1203, ActivitySkinLockScreenOS12.storagePermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A content URI nothing resolves yields no image, so the activity shows skin_result_null.
        pick(a, Uri.parse("content://nowhere/1"));
        assertEquals(app.getString(R.string.skin_result_null), ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 2; i++) {
            // Each pick grows the grid by one and the add row stays last, so the i-th tap is at
            // position i - 1.
            row(custom, i - 1).performClick();
            pick(a, Uri.fromFile(picked));
            custom = grid(a, 8, i + 1);
        }
        // The picked copy lives under SKIN_DIR and is not empty.
        String first = SkinManager.loadSkins(a, 8).get(0).path;
        assertTrue(first.startsWith(SkinManager.SKIN_DIR));
        assertTrue(new File(first).length() > 0);
        assertTrue(checked(custom, 1));
        assertFalse(checked(custom, 0));

        // Selecting row 0 through its long-press menu makes first the wallpaper and moves the
        // check from row 1 to row 0.
        menu(custom, 0, R.id.skin_select);
        assertEquals(first, AppSettings.getWallpaperPath());
        assertTrue(checked(custom, 0));
        assertFalse(checked(custom, 1));
        // Deleting another skin keeps the current one; deleting the current one resets.
        String second = SkinManager.loadSkins(a, 8).get(1).path;
        // Deleting row 1 removes its file but leaves the wallpaper on first.
        menu(custom, 1, R.id.skin_delete);
        custom = grid(a, 8, 2);
        assertEquals(first, AppSettings.getWallpaperPath());
        assertFalse(new File(second).exists());
        assertTrue(checked(custom, 0));
        menu(custom, 0, R.id.skin_delete);
        grid(a, 8, 1);
        assertEquals(AppSettings.DEFAULT_WALLPAPER, AppSettings.getWallpaperPath());
        assertFalse(new File(first).exists());
    }

    private static void pick(ActivitySkinLockScreenOS12 a, Uri uri) {
        // Takes the request the activity started, checks it is ACTION_PICK and answers it with
        // RESULT_OK and the URI as data.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void menu(RecyclerView grid, int position, int item) {
        // A long press opens a dialog menu; the item is then clicked in the latest dialog.
        assertTrue(row(grid, position).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void randomSkinLoadsAnotherBundledSkinEachShowing() throws Exception {
        AppSettings.setRandomSkinEnabled(true);
        List<String> bundled = new ArrayList<>();
        // Eight bundled folders of three files each give 24 candidate paths.
        for (String dir : new String[]{"recomed", "animal", "modern", "dreamland", "ambilight", "natural", "peaceful", "texture"}) {
            for (int n = 1; n <= 3; n++) {
                bundled.add(ASSET + dir + "/" + dir + "_0" + n + ".webp");
            }
        }
        String last = null;
        // Six showings in a row: each must load one of the bundled paths and differ from the one
        // before.
        for (int i = 0; i < 6; i++) {
            LockScreenManager.getInstance().show();
            String shown = lockWallpaper(bundled);
            assertNotNull(shown);
            // last is null on the first pass, so the difference check only bites from the second
            // showing.
            assertNotEquals(last, shown);
            last = shown;
            LockScreenManager.getInstance().hide();
        }
    }
}
