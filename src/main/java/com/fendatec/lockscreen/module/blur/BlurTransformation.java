/*
 * Provides a Glide transformation that center-crops and then blurs, plus the static blur routine
 * that both it and AmbientBitmapCallback use. blur tries the RenderScript intrinsic first and
 * otherwise runs a two-pass stack blur in plain Java. The horizontal pass writes per-channel
 * results into r2, g2 and b2, and the vertical pass over those arrays writes the final colour back
 * into the pixel array. Both passes slide a window of 2 * radius + 1 pixels with triangular
 * weights, and use a ring buffer and running sums so each output pixel costs constant work.
 */
package com.fendatec.lockscreen.module.blur;

import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lb.library.ContextHolder;

import java.security.MessageDigest;

public final class BlurTransformation extends CenterCrop {
    public static final BlurTransformation instance = new BlurTransformation();

    private int radius = 20;

    private BlurTransformation() {
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap transformed = super.transform(pool, bitmap, outWidth, outHeight);
        // Crops to the target size first, so only the requested pixels are blurred.
        return this.radius <= 0 ? transformed : blur(transformed, this.radius);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key so that results for different radii get different cache
        // entries.
        messageDigest.update(("BlurTransformation.com.prisario" + radius).getBytes());
    }

    // Blurs in place with RenderScript, falling back to a stack blur. An immutable bitmap is
    // blurred in a mutable copy.
    public static Bitmap blur(Bitmap originBitmap, int radius) {
        Bitmap.Config config = originBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        if (!originBitmap.isMutable()) {
            originBitmap = originBitmap.copy(config, true);
        }
        // RenderScript needs API 18. If it throws RSRuntimeException, the stack blur below runs on
        // the same mutable bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                return RenderScriptBlur.blurBitmap(ContextHolder.getInstance().getContext(), originBitmap, radius);
            } catch (RSRuntimeException e) {
            }
        }
        // Only reached without RenderScript. A non-positive radius yields null instead of a
        // bitmap.
        if (radius <= 0) {
            return null;
        }
        int w = originBitmap.getWidth();
        int h = originBitmap.getHeight();
        int[] pix = new int[(w * h)];
        originBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // Window width, for example 41 for radius 20.
        int div = (radius + radius) + 1;
        int[] r2 = new int[pix.length];
        int[] g2 = new int[pix.length];
        int[] b2 = new int[pix.length];
        int[] vmin = new int[Math.max(w, h)];
        // Weights run from 1 at the window edges to radius + 1 at the centre and sum to (radius +
        // 1)^2, which equals divsum: 441 for radius 20. dv2 holds sum / divsum for every sum below
        // 256 * divsum, so a weighted sum turns back into a 0–255 channel value by lookup.
        int divsum = ((div + 1) >> 1) * ((div + 1) >> 1);
        int dv = 256 * divsum;
        int[] dv2 = new int[dv];
        for (int i2 = 0; i2 < dv; i2++) {
            dv2[i2] = i2 / divsum;
        }
        // Ring buffer with the RGB of the div pixels now in the window; stackpointer marks the
        // centre.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;

        // horizontal pass
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int route = 0;
            int goutsum = 0;
            int boutsum = 0;

            // Primes the window for x = 0, clamping indices so positions left of the row repeat
            // its first pixel. Entries up to the centre go into the out sums, and those right of
            // it go into the in sums.
            for (int i2 = -radius; i2 <= radius; ++i2) {
                int rgbColor = pix[yi + Math.min(wm, Math.max(i2, 0))];
                int[] sir = stack[i2 + radius];
                sir[0] = (rgbColor & 0xff0000) >> 16;
                sir[1] = (rgbColor & 0xff00) >> 8;
                sir[2] = rgbColor & 255;
                int rbs1 = r1 - Math.abs(i2);
                rsum += sir[0] * rbs1;
                gsum += sir[1] * rbs1;
                bsum += sir[2] * rbs1;
                if (i2 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    route += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }

            int stackpointer = radius;

            for (int x = 0; x < w; ++x) {
                // Each step emits the average and drops the outgoing half's sum. It then replaces
                // the oldest stack entry with the pixel radius + 1 to the right, clamped to the
                // last column, and moves the new centre from the in sums to the out sums.
                r2[yi] = dv2[rsum];
                g2[yi] = dv2[gsum];
                b2[yi] = dv2[bsum];
                rsum -= route;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] vs = stack[(stackpointer - radius + div) % div];
                route -= vs[0];
                goutsum -= vs[1];
                boutsum -= vs[2];
                if (y == 0) {
                    // Column offsets are the same for every row, so they are computed on the first
                    // row and reused.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int rgbColor = pix[yw + vmin[x]];
                vs[0] = (rgbColor & 0xff0000) >> 16;
                vs[1] = (rgbColor & 0xff00) >> 8;
                vs[2] = rgbColor & 255;
                rinsum += vs[0];
                ginsum += vs[1];
                binsum += vs[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                vs = stack[stackpointer % div];
                route += vs[0];
                goutsum += vs[1];
                boutsum += vs[2];
                rinsum -= vs[0];
                ginsum -= vs[1];
                binsum -= vs[2];
                yi++;
            }
            yw += w;
        }

        // vertical pass
        for (int x2 = 0; x2 < w; x2++) {
            // Starts radius rows above the top; Math.max maps those rows to row 0.
            int yp = -radius * w;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int route = 0;
            int goutsum = 0;
            int boutsum = 0;
            for (int i3 = -radius; i3 <= radius; i3++) {
                yi = Math.max(0, yp) + x2;
                int[] sir2 = stack[radius + i3];
                sir2[0] = r2[yi];
                sir2[1] = g2[yi];
                sir2[2] = b2[yi];
                int rbs = r1 - Math.abs(i3);
                rsum += r2[yi] * rbs;
                gsum += g2[yi] * rbs;
                bsum += b2[yi] * rbs;
                if (i3 > 0) {
                    rinsum += sir2[0];
                    ginsum += sir2[1];
                    binsum += sir2[2];
                } else {
                    route += sir2[0];
                    goutsum += sir2[1];
                    boutsum += sir2[2];
                }
                // Stops advancing at the last row, so short images repeat their bottom row instead
                // of reading past the array.
                if (i3 < hm) {
                    yp += w;
                }
            }
            int stackpointer = radius;
            int pos = x2;
            for (int y2 = 0; y2 < h; y2++) {
                // Keeps each pixel's original alpha and replaces only RGB, because the horizontal
                // pass dropped alpha.
                pix[pos] = (pix[pos] & 0xff000000) | (dv2[rsum] << 16) | (dv2[gsum] << 8) | dv2[bsum];
                rsum -= route;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] stackPoint = stack[((stackpointer - radius) + div) % div];
                route -= stackPoint[0];
                goutsum -= stackPoint[1];
                boutsum -= stackPoint[2];
                if (x2 == 0) {
                    // vmin is reused here for row offsets already multiplied by w; its length,
                    // max(w, h), fits both passes.
                    vmin[y2] = Math.min((radius + y2) + 1, hm) * w;
                }
                int p = x2 + vmin[y2];
                stackPoint[0] = r2[p];
                stackPoint[1] = g2[p];
                stackPoint[2] = b2[p];
                rinsum += stackPoint[0];
                ginsum += stackPoint[1];
                binsum += stackPoint[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                stackPoint = stack[stackpointer];
                route += stackPoint[0];
                goutsum += stackPoint[1];
                boutsum += stackPoint[2];
                rinsum -= stackPoint[0];
                ginsum -= stackPoint[1];
                binsum -= stackPoint[2];
                pos += w;
            }
        }
        originBitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return originBitmap;
    }
}
