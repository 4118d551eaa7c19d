/*
 * Holds one skin thumbnail row and reacts to taps and to download callbacks for its SkinUrl. A tap
 * on the progress view starts a download through SkinManager when the state is 0 and storage
 * permission is granted, setting state 1 first. The callbacks then move it to 2 with a fraction
 * while data arrives, and to 3 or back to 0 at the end, with a toast either way. A tap elsewhere
 * on a row in state 3 opens the preview, which casts the adapter's activity to
 * ActivitySkinLockScreenOS12.
 */
package com.fendatec.lockscreen.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendatec.lockscreen.activity.ActivitySkinLockScreenOS12;
import com.fendatec.lockscreen.util.AppUtils;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.skin.DownloadProgressView;
import com.fendatec.lockscreen.module.skin.SkinDownloadListener;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.lb.library.FileUtils;
import com.lb.library.ToastUtils;

final class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SkinDownloadListener {
    final SkinAdapter adapter;
    ImageView checkView;
    /**
     * Set by SkinAdapter on each bind. The callbacks compare its downloadUrl with theirs, so a
     * recycled holder ignores downloads of other skins.
     */
    SkinUrl skinUrl;
    DownloadProgressView progressView;
    ImageView themeImageView;

    SkinViewHolder(SkinAdapter skinAdapter, View view) {
        super(view);
        this.adapter = skinAdapter;
        this.themeImageView = (ImageView) view.findViewById(R.id.theme_image);
        this.checkView = (ImageView) view.findViewById(R.id.theme_check);
        this.progressView = (DownloadProgressView) view.findViewById(R.id.theme_progress);
        this.progressView.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        boolean idle = true;
        if (view == this.progressView) {
            // Any state other than 0 means a download was already started or finished, so the tap
            // does nothing.
            if (this.progressView.getState() != 0) {
                idle = false;
            }
            if (idle && ensureStoragePermission()) {
                this.progressView.setState(1);
                SkinManager.download(this.skinUrl.downloadUrl, this.skinUrl.path, this);
                return;
            }
            return;
        }
        if (this.progressView.getState() == 3) {
            // Type 0 skins open without a permission check; other types need storage access first.
            if (this.skinUrl.type == 0) {
                ((ActivitySkinLockScreenOS12) this.adapter.activity).showPreviewForUrl(this.adapter.skins, this.skinUrl);
            } else if (ensureStoragePermission()) {
                ((ActivitySkinLockScreenOS12) this.adapter.activity).showPreviewForUrl(this.adapter.skins, this.skinUrl);
            }
        }
    }

    private boolean ensureStoragePermission() {
        // Without an activity there is nothing to check the permission against, so the answer is
        // false.
        if (this.adapter.activity == null) {
            return false;
        }
        return AppUtils.checkOrRequestPermissions(this.adapter.activity, ActivitySkinLockScreenOS12.storagePermissions, 1204);
    }

    @Override
    public final void onDownloadStart(String url) {
        if (this.progressView != null && this.skinUrl != null && url.equals(this.skinUrl.downloadUrl)) {
            this.progressView.setState(2);
            this.progressView.setProgress(0.0f);
        }
    }

    @Override
    public final void onDownloadProgress(String url, long readLength, long contentLength) {
        if (this.progressView != null && this.skinUrl != null && url.equals(this.skinUrl.downloadUrl)) {
            this.progressView.setState(2);
            // Example: 250 of 1000 bytes read gives 0.25. A contentLength of 0 gives Infinity or
            // NaN under float division, not an exception.
            this.progressView.setProgress(((float) readLength) / ((float) contentLength));
        }
    }

    @Override
    public final void onDownloadComplete(String url, boolean complete) {
        // Ignore the result once the activity is gone
        boolean isDestroyed = true;
        Activity activity = this.adapter.activity;
        if (activity != null && !activity.isFinishing()) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions rely on
            // isFinishing alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                isDestroyed = false;
            } else {
                isDestroyed = true;
            }
        }
        if (!isDestroyed && this.skinUrl != null && url.equals(this.skinUrl.downloadUrl)) {
            if (complete) {
                this.progressView.setState(3);
                ToastUtils.show(this.adapter.activity, R.string.download_succeed);
                // The thumbnail switches from the preview to the downloaded file only when that
                // file exists.
                if (FileUtils.exists(this.skinUrl.path)) {
                    AmbientLightLoader.loadImage(this.adapter.activity, this.skinUrl.path, this.themeImageView);
                    return;
                }
                return;
            }
            // Failure returns the state to 0, so a later tap on the progress view can start the
            // download again.
            this.progressView.setState(0);
            ToastUtils.show(this.adapter.activity, R.string.download_failed);
        }
    }

}
