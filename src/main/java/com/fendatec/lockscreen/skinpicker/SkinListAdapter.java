/*
 * Grid adapter for skins. setSkins copies the loaded list, appends the add entry last and reads
 * the current wallpaper path, and each skin row shows a check mark when its url matches that path.
 * Entries of type 1 get the item layout and a SkinViewHolder, while any other type gets the header
 * layout and a HeaderViewHolder, which binds nothing.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.lb.library.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤列表adapter
 *
 */
final class SkinListAdapter extends RecyclerView.Adapter {

    final SkinListFragment fragment;
    /**
     * Raw list of SkinUrl, also read by SkinViewHolder when it builds its preview list.
     */
    List skins;
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private String currentSkin;

    SkinListAdapter(SkinListFragment fragment) {
        this.fragment = fragment;
        skins = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    @Override
    public int getItemViewType(int position) {
        SkinUrl skinUrl = (SkinUrl) skins.get(position);
        // Example: after setSkins with two loaded skins of type 1, positions 0 and 1 are skin
        // rows, and position 2, the appended add entry, is a header row unless its type is 1.
        if (skinUrl.type != 1) {
            return typeHeader;
        }
        return typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == typeHeader ? new HeaderViewHolder(this, fragment.activity.getLayoutInflater().inflate(R.layout.item_skin_header, parent, false)) :
                new SkinViewHolder(this, fragment.activity.getLayoutInflater().inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof HeaderViewHolder) {
            return;
        }
        SkinViewHolder holder = (SkinViewHolder) h;
        holder.skinUrl = (SkinUrl) skins.get(position);
        // currentSkin is set by refreshCurrentSkin, which setSkins runs before any row exists,
        // since the list stays empty until then.
        holder.checkMark.setVisibility(currentSkin.equals(holder.skinUrl.url) ? View.VISIBLE : View.GONE);
        AmbientLightLoader.loadImage(ContextHolder.getInstance().getContext(), holder.skinUrl.url, holder.image);
    }

    final void setSkins(List skins) {
        this.skins.clear();
        this.skins.addAll(skins);
        this.skins.add(SkinUrl.createAddItem());
        refreshCurrentSkin();
    }

    final void refreshCurrentSkin() {
        currentSkin = AppSettings.getInstance().getWallpaperPath();
        // Rebinds every row so the check mark follows the newly saved path.
        notifyDataSetChanged();
    }
}
