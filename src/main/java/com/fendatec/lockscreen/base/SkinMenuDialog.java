/*
 * Long-press menu for one skin. Select stores the skin's url as the wallpaper path and posts
 * SkinSelectedEvent, while delete removes the skin and posts SkinDataChangeEvent; either choice
 * then closes the dialog. A single instance is cached statically and its arguments are written
 * only when that instance is built.
 */
package com.fendatec.lockscreen.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.SkinDataChangeEvent;
import com.fendatec.lockscreen.module.event.SkinSelectedEvent;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;

public final class SkinMenuDialog extends FullScreenDialogFragment implements View.OnClickListener {

    /**
     * While this is set, newInstance returns it unchanged.
     */
    private static SkinMenuDialog instance;
    private SkinUrl skinUrl = new SkinUrl();

    public static SkinMenuDialog newInstance(SkinUrl skinUrl) {
        // Arguments go only into a fresh dialog. Passing another skin while one is cached still
        // shows the first skin's type and url.
        if (instance == null) {
            instance = new SkinMenuDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", skinUrl.type);
            bundle.putString("url", skinUrl.url);
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            // With no stored type, the default 10 applies and the delete row stays visible; only
            // type 0 hides it.
            skinUrl.type = getArguments().getInt("type", 10);
            skinUrl.url = getArguments().getString("url");
        }
        View view = inflater.inflate(R.layout.dialog_skin_menu, null);
        view.findViewById(R.id.skin_select).setOnClickListener(this);
        if (skinUrl.type == 0) {
            view.findViewById(R.id.skin_delete).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.skin_delete).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.skin_select) {
            AppSettings.getInstance().setWallpaperPath(skinUrl.url);
            MainThreadBus.getInstance().post(new SkinSelectedEvent());
        } else if (v.getId() == R.id.skin_delete) {
            // 删除的是当前正在使用的皮肤
            if (AppSettings.getInstance().getWallpaperPath().equals(skinUrl.url)) {
                AppSettings.getInstance().resetSkin();
            }
            SkinManager.deleteSkin(activity, skinUrl);
            MainThreadBus.getInstance().post(new SkinDataChangeEvent());
        }
        dismiss();
        // Cleared here too, so the next newInstance builds a dialog for whichever skin is pressed.
        instance = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 对话框关闭后清除缓存的实例，下次显示时使用新的皮肤参数
        instance = null;
    }
}
