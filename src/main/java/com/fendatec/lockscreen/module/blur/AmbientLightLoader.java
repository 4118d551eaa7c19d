/*
 * Loads a wallpaper path with Glide into a sharp view and, when a second view is given, into that
 * view as a small blurred copy. loadImage shows the bundled default image for the
 * default-wallpaper marker instead of loading it.
 */
package com.fendatec.lockscreen.module.blur;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.util.AppSettings;

public final class AmbientLightLoader {
    public static void loadAmbientLight(Context context, String path, int width, int height, ImageView imageView, ImageView blur) {
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.ambilight_01).override(width, height).centerCrop()).into(imageView);
        if (blur != null) {
            // The blur copy is decoded at a fifth of each side, then center-cropped and blurred by
            // BlurTransformation, and is not disk-cached. The callback gets the full width for its
            // fallback decode.
            Glide.with(context).load(path).apply(new RequestOptions().override(width / 5, height / 5).transform(BlurTransformation.instance).diskCacheStrategy(DiskCacheStrategy.NONE)).listener(new AmbientBitmapCallback(width, context, blur)).into(blur);
        }
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        if (AppSettings.DEFAULT_WALLPAPER.equals(path)) {
            imageView.setImageResource(R.drawable.ambilight_01);
        } else {
            Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.default_pic_v).centerCrop()).into(imageView);
        }
    }
}
