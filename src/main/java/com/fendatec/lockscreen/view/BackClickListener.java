/*
 * Click listener for the toolbar's navigation button that hands the click to the activity's back
 * handling.
 */
package com.fendatec.lockscreen.view;

import android.view.View;

import com.fendatec.lockscreen.base.BaseActivity;

/**
 * The toolbar's navigation button acts as the back key.
 */
final class BackClickListener implements View.OnClickListener {
    final CustomToolbarLayout layout;
    final BaseActivity activity;

    BackClickListener(CustomToolbarLayout layout, BaseActivity activity) {
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Goes through onBackPressed, so any override in the activity applies here exactly as it
        // does for the hardware back key.
        activity.onBackPressed();
    }
}
