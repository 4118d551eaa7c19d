package com.fendatec.lockscreen.module.blur;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.n;
import com.fendatec.lockscreen.iphone12.R;

public final class AmbientLightLoader {
    /**
     * The sharp image loads at full size, while the blurred copy loads at a fifth of each side, so
     * 1080x1920 becomes 216x384. The blur step is skipped when blur is null.
     */
    public static void loadAmbientLight(Context context, String path, int width, int height, ImageView imageView, ImageView blur) {
        ((n) ((n) ((n) c_2.b(context).a(path).a((int) R.drawable.ambilight_01)).a(width, height)).g()).a(imageView);
        if (blur != null) {
            ((n) ((n) ((n) c_2.b(context).a(path).a(width / 5, height / 5)).a(BlurTransformation.instance)).a(y.b)).a(new AmbientBitmapCallback(width, context, blur)).a(blur);
        }
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        // This bundled asset path is shown directly from the drawable resource instead of going
        // through the loader.
        if ("file:///android_asset/skin_img/ambilight/ambilight_01.webp".equals(path)) {
            imageView.setImageResource(R.drawable.ambilight_01);
        } else {
            ((n) ((n) c_2.b(context).a(path).a((int) R.drawable.default_pic_v)).g()).a(imageView);
        }
    }
}
