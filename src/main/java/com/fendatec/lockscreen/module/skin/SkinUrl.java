/*
 * A mutable record whose public fields are filled by SkinManager. type decides which of the URL
 * fields are set, and type −1 marks the add row.
 */
package com.fendatec.lockscreen.module.skin;

/**
 * One wallpaper. type 0 is bundled in assets, 1 a custom image, 2 downloadable. path is the file
 * the lock shows; a downloadable skin shows previewUrl until downloadUrl is saved to path.
 */
public class SkinUrl {
    public int type;
    public String url;
    public String path;
    public String previewUrl;
    /**
     * Set only for type 2; it also keys the download state and listener in SkinManager.
     */
    public String downloadUrl;

    /**
     * The custom list's add row, which is none of the three types.
     */
    public static SkinUrl createAddItem() {
        SkinUrl skinUrl = new SkinUrl();
        skinUrl.type = -1;
        return skinUrl;
    }
}
