/*
 * Gives each RecyclerView item the same inset on all four sides.
 */
package com.fendatec.lockscreen.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same gap, in pixels, on every side of each grid item.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items both add their inset, so with spacing 10 two items sit 20px apart
        // while the outer edges get 10px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
