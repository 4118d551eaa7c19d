/*
 * Holder for one skin tile. A tap opens the preview over all skins of type 1, and a long press on
 * a type-1 skin opens SkinMenuDialog; skinUrl is set by the adapter on each bind.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;
import com.fendatec.lockscreen.base.SkinMenuDialog;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.skin.SkinUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤列表viewholder
 *
 */
final class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final SkinListAdapter adapter;

    ImageView image;
    ImageView checkMark;
    SkinUrl skinUrl;

    SkinViewHolder(SkinListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.theme_image);
        checkMark = (ImageView) itemView.findViewById(R.id.theme_check);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 预览
        ActivitySkinLockScreenOS12 activity = (ActivitySkinLockScreenOS12) adapter.fragment.activity;
        // Example: with entries [X of type 0, A, B, add], tapping B builds [A, B] and previews
        // from index 1, although B sits at adapter position 2.
        List<SkinUrl> list = new ArrayList<>();
        for (SkinUrl url : (List<SkinUrl>) adapter.skins) {
            if (url.type == 1) {
                list.add(url);
            }
        }
        // The row's place among the skins alone, as header and add rows are left out.
        activity.showPreview(list, list.indexOf(skinUrl));
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so the tap handler does not also run. For other
        // types the event is left unhandled.
        if (skinUrl.type == 1) {
            SkinMenuDialog.newInstance(skinUrl).show(adapter.fragment.activity.getSupportFragmentManager(), null);
            return true;
        }
        return false;
    }

}
