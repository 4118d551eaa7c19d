/*
 * Base for full-width dialogs anchored at the bottom, with a transparent window background and the
 * translate animation. Subclasses supply only the content view, which is stacked inside a
 * FrameLayout above an ImageView layer using CENTER_CROP at 90% opacity.
 */
package com.fendatec.lockscreen.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendatec.lockscreen.iphone12.R;

/**
 * 全面屏 Dialog
 */
public abstract class FullScreenDialogFragment extends BaseDialogFragment {


    /**
     * Called from onCreateView with its inflater. The returned view is added last, so it draws
     * above the image layer.
     */
    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    protected boolean isBottomSheet() {
        return true;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected Drawable createBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialog_anim_translate_style;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // At 0.9 alpha, a tenth of what lies behind shows through the image layer.
        imageView.setAlpha(0.9f);
        frameLayout.addView(imageView);
        frameLayout.addView(createContentView(inflater));
        return frameLayout;
    }

}
