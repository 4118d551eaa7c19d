/*
 * Glide listener for the blurred ambient view. A loaded drawable is set on the view directly, and
 * a failed load is replaced by a downsampled, blurred copy of the bundled default image.
 */
package com.fendatec.lockscreen.module.blur;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendatec.lockscreen.iphone12.R;

final class AmbientBitmapCallback implements RequestListener<Drawable> {
    final Context context;
    final ImageView view;
    final int size;

    AmbientBitmapCallback(int i, Context context, ImageView imageView) {
        this.size = i;
        this.context = context;
        this.view = imageView;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.view.setImageDrawable(resource);
        // Returning true tells Glide the result is handled, so the target does not set it again.
        return true;
    }

    // On load failure, blur the bundled default image instead
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Size 1080 gives 216, and 720 / 216 = 3, so each side is decoded at one third. Size must
        // be at least 5, or size / 5 is zero and the division throws.
        options.inSampleSize = 720 / (this.size / 5);
        this.view.setImageBitmap(BlurTransformation.blur(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ambilight_01, options), 20));
        return true;
    }
}
