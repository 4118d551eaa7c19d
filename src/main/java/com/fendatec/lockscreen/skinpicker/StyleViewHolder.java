/*
 * Tile in the style grid; a tap moves the check mark to it and saves the choice for the page.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;

final class StyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final StyleAdapter adapter;

    ImageView image;
    ImageView checkMark;

    StyleViewHolder(StyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = itemView.findViewById(R.id.theme_image);
        checkMark = itemView.findViewById(R.id.theme_check);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The old index is rebound before it is overwritten, which hides its mark. Example: with 2
        // selected, tapping tile 5 rebinds 2 without the mark and 5 with it.
        adapter.notifyItemChanged(adapter.selectedIndex);
        adapter.selectedIndex = getAdapterPosition();
        // Page 222 saves a pattern style; any other page saves a PIN style.
        if (adapter.fragment.page == 222) {
            AppSettings.getInstance().setPatternStyle(adapter.selectedIndex);
        } else {
            AppSettings.getInstance().setPinStyle(adapter.selectedIndex);
        }
        adapter.notifyItemChanged(adapter.selectedIndex);
    }
}
