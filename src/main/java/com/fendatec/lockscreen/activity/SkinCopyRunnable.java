/*
 * Imports a chosen image as a custom skin. It copies the file into the skin directory under a
 * timestamp name, records the entry in SkinUrlStore, makes it the wallpaper path and posts
 * SkinDataChangeEvent so subscribers can reload. The steps run in that order, so anyone handling
 * the event finds the entry and setting already stored.
 */
package com.fendatec.lockscreen.activity;

import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.SkinDataChangeEvent;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.fendatec.lockscreen.module.skin.SkinUrlStore;
import com.fendatec.lockscreen.util.AppSettings;
import com.lb.library.FileCopyUtil;
import com.lb.library.FileUtils;

import java.io.File;

final class SkinCopyRunnable implements Runnable {
    final ActivitySkinLockScreenOS12 activity;
    final String skinPath;

    SkinCopyRunnable(ActivitySkinLockScreenOS12 activity, String skinPath) {
        this.activity = activity;
        this.skinPath = skinPath;
    }

    @Override
    public final void run() {
        SkinUrl skinUrl = new SkinUrl();
        skinUrl.type = 1;
        File file = new File(SkinManager.SKIN_DIR);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders, so the copy target below has a
            // directory to live in.
            file.mkdirs();
        }

        // A millisecond timestamp as file name keeps successive imports from overwriting each
        // other's copies.
        String path = SkinManager.SKIN_DIR + System.currentTimeMillis();
        FileUtils.prepareFile(path, false);
        // Use the copied file, or the original one if copying failed
        skinUrl.path = FileCopyUtil.copy(new File(this.skinPath), new File(path)) ? path : this.skinPath;
        SkinUrlStore.save(this.activity.getApplicationContext(), skinUrl);
        AppSettings.getInstance()
                .setWallpaperPath(skinUrl.path);
        MainThreadBus.getInstance()
                .post(new SkinDataChangeEvent());
    }
}
