package com.fendatec.lockscreen.module.blur;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.e;
import com.fendatec.lockscreen.iphone12.R;

/**
 * Puts the blurred image into the view. size is the full width the loader was given.
 */
final class AmbientBitmapCallback implements e {
    final Context context;
    final ImageView view;
    final int size;

    AmbientBitmapCallback(int i, Context context, ImageView imageView) {
        this.size = i;
        this.context = context;
        this.view = imageView;
    }

    @Override
    public final boolean a(Object obj) {
        this.view.setImageDrawable((Drawable) obj);
        return true;
    }

    // On load failure, blur the bundled default image instead
    @Override
    public final boolean a() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Decodes the default image near the same fifth-size width. For a size of 1080, 720 / 216
        // = 3.
        options.inSampleSize = 720 / (this.size / 5);
        this.view.setImageBitmap(BlurTransformation.blur(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ambilight_01, options), 20));
        return true;
    }
}
