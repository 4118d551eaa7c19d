/*
 * Lists SkinUrl entries in a RecyclerView. It marks the one whose path matches the saved wallpaper
 * path and loads each thumbnail through AmbientLightLoader. Entries of type 2 show their download
 * state from SkinManager, and they show the preview image until the file is complete and storage
 * permission is granted. Other types load their path directly and are shown as finished. setSkins
 * sets currentSkinName through refreshCurrentSkin, and binding compares against that value, so
 * binding expects setSkins to have run.
 */
package com.fendatec.lockscreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;
import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.lb.library.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class SkinAdapter extends RecyclerView.Adapter {
    /**
     * Saved wallpaper path; the row whose path equals it shows the check mark.
     */
    private String currentSkinName;
    BaseActivity activity;
    /**
     * List of SkinUrl, also handed by SkinViewHolder to the preview screen.
     */
    List skins = new ArrayList();

    public SkinAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.skins.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(this, this.activity.getLayoutInflater().inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinViewHolder skinViewHolder = (SkinViewHolder) holder;
        skinViewHolder.skinUrl = (SkinUrl) this.skins.get(position);
        // currentSkinName is the receiver, so it must be set by refreshCurrentSkin before any row
        // binds.
        if (this.currentSkinName.equals(skinViewHolder.skinUrl.path)) {
            skinViewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            skinViewHolder.checkView.setVisibility(View.GONE);
        }
        String url;
        if (skinViewHolder.skinUrl.type == 2) {
            int state = SkinManager.getDownloadState(skinViewHolder.skinUrl);
            // Show the downloaded file only when it is complete and readable, else the preview
            if (state != 3 || !PermissionUtils.hasPermissions(this.activity, ActivitySkinLockScreenOS12.storagePermissions)) {
                url = skinViewHolder.skinUrl.previewUrl;
                AmbientLightLoader.loadImage(this.activity, url, skinViewHolder.themeImageView);
            } else {
                url = skinViewHolder.skinUrl.path;
                AmbientLightLoader.loadImage(this.activity, url, skinViewHolder.themeImageView);
            }

            // The state from SkinManager goes straight to the progress view, which SkinViewHolder
            // reads on taps.
            skinViewHolder.progressView.setState(state);
        } else {
            AmbientLightLoader.loadImage(this.activity, skinViewHolder.skinUrl.path, skinViewHolder.themeImageView);
            // Non-download types always get state 3, the value onDownloadComplete sets on success,
            // so a tap opens their preview.
            skinViewHolder.progressView.setState(3);
        }
        final String pkg = skinViewHolder.skinUrl.downloadUrl;
        // Passes the download URL and this holder to SkinManager, so download callbacks for that
        // URL can reach the row.
        SkinManager.setDownloadListener(pkg, skinViewHolder);
    }

    public final void setSkins(List list) {
        this.skins.clear();
        // list must not be null, since addAll is called on it directly.
        this.skins.addAll(list);
        refreshCurrentSkin();
    }

    public final void refreshCurrentSkin() {
        this.currentSkinName = AppSettings.getWallpaperPath();
        // Rebinds every row so the check mark follows the new path.
        notifyDataSetChanged();
    }
}
