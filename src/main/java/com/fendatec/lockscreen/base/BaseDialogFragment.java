/*
 * Base for the app's dialogs. When created it fixes a titleless, cancelable style, and each time
 * the dialog starts it applies window gravity, width, dim, animation and background from
 * overridable hooks. isBottomSheet is the main switch: it picks bottom or centre gravity, the
 * background drawable and the slide or scale animation together, so a subclass that overrides only
 * it changes all three.
 */
package com.fendatec.lockscreen.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.ScreenUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity activity;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onAttach(Activity activity) {
        // Kept for the hooks below, which pass it to the drawable and screen-width lookups.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setShowsDialog(true);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up here because the dialog and its window exist by onStart. Height
        // wraps the content while width comes from the hook, and a dimAmount of 0.5 darkens the
        // screen behind by half.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = isBottomSheet() ? Gravity.BOTTOM : Gravity.CENTER;
        layoutParams.width = getDialogWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0;
        layoutParams.dimAmount = 0.5f;
        layoutParams.windowAnimations = getAnimationStyle();
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(createBackground());
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Dialog风格，底部还是居中
     */
    protected boolean isBottomSheet() {
        return false;
    }

    protected Drawable createBackground() {
        return ContextCompat.getDrawable(activity, isBottomSheet() ? R.drawable.activity_default_background : R.drawable.popup_menu_bg);
    }

    protected int getDialogWidth() {
        // The default width is the full screen width as ScreenUtils reports it, so centred dialogs
        // span edge to edge.
        return ScreenUtils.getScreenWidth(activity);
    }

    protected int getAnimationStyle() {
        return isBottomSheet() ? R.style.dialog_anim_translate_style : R.style.dialog_anim_scale_style;
    }
}
