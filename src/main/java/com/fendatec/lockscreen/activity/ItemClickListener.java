/*
 * Click listener bound to one row of the delay list; a tap makes that row the delay screen's
 * selection and redraws the check marks.
 */
package com.fendatec.lockscreen.activity;

import android.view.View;

final class ItemClickListener implements View.OnClickListener{
    /**
     * Index fixed at construction and written into selectedIndex on every tap.
     */
    final int position;
    final DelayActivityLockScreenOS12 activity;

    ItemClickListener(DelayActivityLockScreenOS12 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The index must be set before updateCheckImages runs.
        this.activity.selectedIndex = this.position;
        DelayActivityLockScreenOS12.updateCheckImages(this.activity);
    }
}
