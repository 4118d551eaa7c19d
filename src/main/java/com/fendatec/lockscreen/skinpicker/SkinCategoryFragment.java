/*
 * Grid of skins for one category. The category id comes from the arguments, the skins are loaded
 * off the main thread through SkinExecutor, and SkinCategoryUpdater hands the result to the
 * SkinAdapter on the UI thread. Because it is registered on the event bus, it reloads when skin
 * data changes and refreshes the selection when another skin is chosen.
 */
package com.fendatec.lockscreen.skinpicker;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.fendatec.lockscreen.adapter.SkinAdapter;
import com.fendatec.lockscreen.base.BaseFragment;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.SkinDataChangeEvent;
import com.fendatec.lockscreen.module.event.SkinSelectedEvent;
import com.fendatec.lockscreen.module.skin.SkinExecutor;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.fendatec.lockscreen.view.decoration.ItemSpacingDecoration;
import com.lb.library.DisplayUtils;

import java.util.List;

/**
 * 皮肤列表
 *
 */
public final class SkinCategoryFragment extends BaseFragment implements Runnable {

    SkinAdapter adapter;
    private int categoryId;

    public static SkinCategoryFragment newInstance(int id) {
        SkinCategoryFragment f = new SkinCategoryFragment();
        Bundle b = new Bundle();
        b.putInt("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Without arguments, categoryId keeps its default of 0.
            categoryId = getArguments().getInt("id");
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Three columns, with a 2dp gap converted to pixels for the decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DisplayUtils.dpToPx(activity, 2.0F)));
        adapter = new SkinAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The load runs this fragment's run method, and the adapter is created first so the posted
        // update has a target.
        SkinExecutor.getExecutor().execute(this);
    }

    // 监听数据变化的事件，刷新列表
    @Override
    protected boolean usesEventBus() {
        return true;
    }


    @Subscribe
    public void onDataChange(SkinDataChangeEvent event) {
        // Reloads go through the refresh executor, not the one used for the first load.
        SkinExecutor.getRefreshExecutor().execute(this);
    }

    // 监听皮肤选择事件，刷新列表
    @Subscribe
    public void onSelectedChange(SkinSelectedEvent event) {
        if (adapter != null) {
            adapter.refreshCurrentSkin();
        }
    }

    @Override
    public void run() {
        // Runs on an executor thread. The list is built here and handed to the UI thread, where
        // adapter changes belong.
        List<SkinUrl> skins = SkinManager.loadSkins(activity, categoryId);
        activity.runOnUiThread(new SkinCategoryUpdater(this, skins));
    }

}
