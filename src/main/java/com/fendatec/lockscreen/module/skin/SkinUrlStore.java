/*
 * Every call re-reads the whole array from the skin_urls preferences, edits the list and writes it
 * back. The methods are synchronized on the class, so within this process two saves cannot lose
 * each other's entry.
 */
package com.fendatec.lockscreen.module.skin;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom skins' paths, oldest first, kept as a JSON array in SharedPreferences.
 */
public final class SkinUrlStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("skin_urls", Context.MODE_PRIVATE);
    }

    public static synchronized List<String> load(Context context) {
        List<String> paths = new ArrayList<>();
        try {
            // A missing key reads as an empty array; a value that does not parse is logged and
            // gives an empty list.
            JSONArray array = new JSONArray(prefs(context).getString("paths", "[]"));
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    public static synchronized void save(Context context, SkinUrl skinUrl) {
        List<String> paths = load(context);
        // Appended at the end without a duplicate check, so saving the same path twice lists it
        // twice.
        paths.add(skinUrl.path);
        // apply writes in the background, but the in-memory preferences change at once, so the
        // next load already sees the new list.
        prefs(context).edit().putString("paths", new JSONArray(paths).toString()).apply();
    }

    public static synchronized void delete(Context context, String path) {
        List<String> paths = load(context);
        // Removes only the first equal entry; a path that is not present leaves the list as it
        // was, though it is still rewritten.
        paths.remove(path);
        prefs(context).edit().putString("paths", new JSONArray(paths).toString()).apply();
    }
}
