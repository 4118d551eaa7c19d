package com.fendatec.lockscreen.module.skin;

import android.os.Environment;

import com.lb.library.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads of skins, keyed by downloadUrl. A skin's state is 0 (not downloaded, or failed),
 * 1 (asked for), 2 (downloading) or 3 (saved to its path). Callbacks reach the listener last set
 * for the downloadUrl; states and listeners are only touched on the main thread.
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
    private static final Map<String, Integer> states = new HashMap<>();
    private static final Map<String, SkinDownloadListener> listeners = new HashMap<>();

    public static int getDownloadState(SkinUrl skinUrl) {
        Integer state = states.get(skinUrl.downloadUrl);
        if (state != null) {
            return state;
        }
        return FileUtils.exists(skinUrl.path) ? 3 : 0;
    }

    public static void setDownloadListener(String url, SkinDownloadListener listener) {
        listeners.put(url, listener);
    }

    /**
     * Saves url to path on SkinExecutor's executor.
     */
    public static void download(String url, String path, SkinDownloadListener listener) {
        listeners.put(url, listener);
        states.put(url, 1);
        SkinExecutor.getExecutor().execute(new SkinDownloadTask(url, path));
    }

    static void onStart(String url) {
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
}
