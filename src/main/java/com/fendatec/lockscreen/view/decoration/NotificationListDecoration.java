/*
 * Adds a bottom-only offset to each notification card so the cards stack with an even gap.
 */
package com.fendatec.lockscreen.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lb.library.DisplayUtils;

/**
 * An 8dp gap under each card of the lock's notification list.
 */
public final class NotificationListDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on every call from the view's density, so at density 3, 8dp becomes 24px; the
        // last card gets this gap too.
        outRect.set(0, 0, 0, DisplayUtils.dpToPx(view.getContext(), 8));
    }
}
