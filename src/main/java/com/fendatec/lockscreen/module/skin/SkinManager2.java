package com.fendatec.lockscreen.module.skin;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * The skins of each category: the bundled ones under assets/skin_img/<category>/, then the
 * downloadable ones that assets/skin_download.json names for it. Category 8 is the custom list.
 */
public final class SkinManager2 {
    /**
     * Asset folders by category id.
     */
    private static final String[] CATEGORIES = {"recomed", "animal", "modern", "dreamland", "ambilight", "natural", "peaceful", "texture"};
    private static SkinManager2 instance;
    /**
     * A bundled skin for the random wallpaper, picked anew on each getInstance.
     */
    public String skinPath;

    public static synchronized SkinManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new SkinManager2();
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            for (String name : listAssets(context, "skin_img/" + CATEGORIES[i])) {
                paths.add("file:///android_asset/skin_img/" + CATEGORIES[i] + "/" + name);
            }
        }
        // The last pick is left out, so the next showing gets another skin.
        paths.remove(instance.skinPath);
        instance.skinPath = paths.get(new Random().nextInt(paths.size()));
        return instance;
    }

    public static List<SkinUrl> loadSkins(Context context, int id) {
        List<SkinUrl> skins = new ArrayList<>();
        if (id == 8) {
            for (String path : SkinUrlStore.load(context)) {
                SkinUrl skin = new SkinUrl();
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
            skin.url = "file:///android_asset/" + dir + "/" + name;
            skin.path = skin.url;
            skins.add(skin);
        }
        try {
            JSONObject data = new JSONObject(new Scanner(context.getAssets().open("skin_download.json")).useDelimiter("\\A").next());
            JSONArray names = data.optJSONArray(CATEGORIES[id]);
            for (int i = 0; names != null && i < names.length(); i++) {
                SkinUrl skin = new SkinUrl();
                skin.type = 2;
                skin.previewUrl = "file:///android_asset/skin_preview/" + names.getString(i);
                skin.downloadUrl = SkinManager.serverUrl + names.getString(i);
                skin.path = SkinManager.SKIN_DIR + names.getString(i);
                skin.url = skin.downloadUrl;
                skins.add(skin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skins;
    }

    private static String[] listAssets(Context context, String dir) {
        try {
            return context.getAssets().list(dir);
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Drops a custom skin from the store; its file goes too when it is the copy in SKIN_DIR, never
     * when it is the picked original.
     */
    public static void deleteSkin(Context context, SkinUrl skinUrl) {
        SkinUrlStore.delete(context, skinUrl.url);
        if (skinUrl.url.startsWith(SkinManager.SKIN_DIR)) {
            new File(skinUrl.url).delete();
        }
    }
}
