/*
 * Blurs a bitmap with RenderScript's built-in blur intrinsic and writes the result back into that
 * same bitmap. It copies the pixels into an input allocation, runs the intrinsic into an output
 * allocation of the same type, and copies the result back. Every RenderScript object it creates is
 * destroyed in the finally block, whether or not a step threw.
 */
package com.fendatec.lockscreen.module.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class RenderScriptBlur {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        RenderScript renderScript = null;
        Allocation in = null;
        Allocation out = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            in = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            out = Allocation.createTyped(renderScript, in.getType());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setInput(in);
            // The intrinsic accepts a radius above 0 and up to 25. Outside that range it throws an
            // RSRuntimeException subtype, which BlurTransformation.blur catches before using its
            // stack blur.
            blurScript.setRadius(radius);
            blurScript.forEach(out);
            out.copyTo(bitmap);
            return bitmap;
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (in != null) {
                in.destroy();
            }
            if (out != null) {
                out.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
        }
    }
}
