/*
 * Row that starts adding a picture skin. A click asks the hosting activity to check storage
 * permission, so the adapter's fragment must be hosted by ActivitySkinLockScreenOS12 for the cast
 * to succeed.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;

/**
 * 皮肤列表头部viewholder：用于添加图片皮肤
 *
 */
final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final SkinListAdapter adapter;

    HeaderViewHolder(SkinListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((ActivitySkinLockScreenOS12) adapter.fragment.activity).checkStoragePermission();
    }
}
