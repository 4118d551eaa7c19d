/*
 * Deferred task that makes the skin screen's preview pager visible when run; it touches a view, so
 * it must run on the UI thread.
 */
package com.fendatec.lockscreen.activity;

import android.view.View;

final class SetVisibleRunnable implements Runnable {
    final ActivitySkinLockScreenOS12 activity;

    SetVisibleRunnable(ActivitySkinLockScreenOS12 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.previewViewPager.setVisibility(View.VISIBLE);
    }
}
