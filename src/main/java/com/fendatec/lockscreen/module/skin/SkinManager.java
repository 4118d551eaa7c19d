/*
 * Two halves share this class. The static download side keeps a state and a listener for each
 * downloadUrl. download sets state 1 and queues a SkinDownloadTask, whose posted callbacks move
 * the state to 2 and then remove it, so getDownloadState falls back to the file on disk. The
 * catalogue side builds SkinUrl lists from the asset folders, skin_download.json and SkinUrlStore,
 * and getInstance picks a random bundled image.
 */
package com.fendatec.lockscreen.module.skin;

import android.content.Context;
import android.os.Environment;

import com.lb.library.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

/**
 * Downloads of skins, keyed by downloadUrl. A skin's state is 0 (not downloaded, or failed),
 * 1 (asked for), 2 (downloading) or 3 (saved to its path). Callbacks reach the listener last set
 * for the downloadUrl; states and listeners are only touched on the main thread.
 * <p>
 * The skins of each category: the bundled ones under assets/skin_img/<category>/, then the
 * downloadable ones that assets/skin_download.json names for it. Category 8 is the custom list.
 */
public final class SkinManager {
    /**
     * Downloaded and picked skins are kept here; it ends with a slash.
     */
    public static final String SKIN_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LockScreen/skin/";
    /**
     * The download server: a skin of the data file is fetched from here by its file name. A local
     * address by default; a test points it at its own server.
     */
    public static String serverUrl = "http://127.0.0.1:8080/skin/";
    /**
     * Holds only downloads that are under way; an absent key means the state is read from the
     * file.
     */
    private static final Map<String, Integer> states = new HashMap<>();
    /**
     * One listener per downloadUrl. A later put replaces the earlier one, and a null listener is
     * allowed and skipped.
     */
    private static final Map<String, SkinDownloadListener> listeners = new HashMap<>();

    /**
     * Example: a downloadUrl with no entry whose file exists gives 3. With no file it gives 0,
     * which also covers a download that failed.
     */
    public static int getDownloadState(SkinUrl skinUrl) {
        Integer state = states.get(skinUrl.downloadUrl);
        if (state != null) {
            return state;
        }
        return FileUtils.exists(skinUrl.path) ? 3 : 0;
    }

    /**
     * Replaces the listener for url without starting anything, so a new view can receive the
     * callbacks of a download that is already running.
     */
    public static void setDownloadListener(String url, SkinDownloadListener listener) {
        listeners.put(url, listener);
    }

    /**
     * Saves url to path on SkinExecutor's executor.
     */
    public static void download(String url, String path, SkinDownloadListener listener) {
        // Listener and state 1 are set before the task is queued, so a row redrawn at once already
        // sees the download as asked for.
        listeners.put(url, listener);
        states.put(url, 1);
        SkinExecutor.getExecutor().execute(new SkinDownloadTask(url, path));
    }

    static void onStart(String url) {
        // Runs on the main thread from the task's posted Runnable; a missing or null listener only
        // skips the callback.
        states.put(url, 2);
        if (listeners.get(url) != null) {
            listeners.get(url).onDownloadStart(url);
        }
    }

    static void onProgress(String url, long readLength, long contentLength) {
        if (listeners.get(url) != null) {
            listeners.get(url).onDownloadProgress(url, readLength, contentLength);
        }
    }

    /**
     * The state then comes from the file: 3 when it was saved, else 0.
     */
    static void onComplete(String url, boolean complete) {
        // The state is dropped before the callback, so a listener that reads getDownloadState sees
        // 3 or 0 from the file instead of 2.
        states.remove(url);
        if (listeners.get(url) != null) {
            listeners.get(url).onDownloadComplete(url, complete);
        }
    }

    /**
     * Drops the listeners when the skin screen goes; downloads under way still finish.
     */
    public static void release() {
        listeners.clear();
    }

    /**
     * Asset folders by category id.
     */
    private static final String[] CATEGORIES = {"recomed", "animal", "modern", "dreamland", "ambilight", "natural", "peaceful", "texture"};
    /**
     * Built lazily and never reset; getInstance is synchronized, so only one instance is ever
     * made.
     */
    private static SkinManager instance;
    /**
     * A bundled skin for the random wallpaper, picked anew on each getInstance.
     */
    public String skinPath;

    /**
     * Rebuilds the list of bundled images on every call, listing all eight asset folders each
     * time.
     */
    public static synchronized SkinManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkinManager();
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            for (String name : listAssets(context, "skin_img/" + CATEGORIES[i])) {
                paths.add("file:///android_asset/skin_img/" + CATEGORIES[i] + "/" + name);
            }
        }
        // The last pick is left out, so the next showing gets another skin.
        paths.remove(instance.skinPath);
        // On the first call skinPath is null and nothing is removed. The pick needs at least one
        // image left, because Random.nextInt requires a positive bound.
        instance.skinPath = paths.get(new Random().nextInt(paths.size()));
        return instance;
    }

    /**
     * id 0 to 7 indexes CATEGORIES and returns the bundled skins first, then the downloadable
     * ones; id 8 returns only the custom list.
     */
    public static List<SkinUrl> loadSkins(Context context, int id) {
        List<SkinUrl> skins = new ArrayList<>();
        if (id == 8) {
            for (String path : SkinUrlStore.load(context)) {
                SkinUrl skin = new SkinUrl();
                // Custom skins use the stored path as both url and path, so deleteSkin can match
                // the store entry by url.
                skin.type = 1;
                skin.url = path;
                skin.path = path;
                skins.add(skin);
            }
            return skins;
        }
        String dir = "skin_img/" + CATEGORIES[id];
        for (String name : listAssets(context, dir)) {
            SkinUrl skin = new SkinUrl();
            // Bundled skins keep type 0, the field default, and show straight from the asset URL,
            // so url and path are the same.
            skin.url = "file:///android_asset/" + dir + "/" + name;
            skin.path = skin.url;
            skins.add(skin);
        }
        try {
            // Reads the whole JSON asset as one string: the \A delimiter matches only at the start
            // of input, so next() returns everything.
            JSONObject data = new JSONObject(new Scanner(context.getAssets().open("skin_download.json")).useDelimiter("\\A").next());
            // optJSONArray returns null for a category the file lacks, and the loop then adds
            // nothing.
            JSONArray names = data.optJSONArray(CATEGORIES[id]);
            for (int i = 0; names != null && i < names.length(); i++) {
                SkinUrl skin = new SkinUrl();
                skin.type = 2;
                skin.previewUrl = "file:///android_asset/skin_preview/" + names.getString(i);
                // Example: the name x.jpg gives downloadUrl serverUrl + "x.jpg", path SKIN_DIR +
                // "x.jpg", and the preview asset skin_preview/x.jpg. The serverUrl in effect at
                // this call is baked into the SkinUrl.
                skin.downloadUrl = serverUrl + names.getString(i);
                skin.path = SKIN_DIR + names.getString(i);
                skin.url = skin.downloadUrl;
                skins.add(skin);
            }
        } catch (Exception e) {
            // Any failure reading or parsing the JSON is only logged. The bundled skins, and any
            // downloadable ones added before the failure, are still returned.
            e.printStackTrace();
        }
        return skins;
    }

    private static String[] listAssets(Context context, String dir) {
        try {
            return context.getAssets().list(dir);
        } catch (IOException e) {
            // A missing or unreadable folder counts as empty instead of failing the load.
            return new String[0];
        }
    }

    /**
     * Drops a custom skin from the store; its file goes too when it is the copy in SKIN_DIR, never
     * when it is the picked original.
     */
    public static void deleteSkin(Context context, SkinUrl skinUrl) {
        // The store entry is removed by url, which for custom skins equals the saved path.
        SkinUrlStore.delete(context, skinUrl.url);
        if (skinUrl.url.startsWith(SKIN_DIR)) {
            new File(skinUrl.url).delete();
        }
    }
}
