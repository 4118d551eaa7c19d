/*
 * Grid of skins for category id 8. Like SkinCategoryFragment, it loads on a SkinExecutor thread
 * and hands the list back on the UI thread, here through SkinListUpdater into a SkinListAdapter.
 * Registered on the event bus, it reloads after SkinDataChangeEvent and refreshes the check marks
 * after SkinSelectedEvent.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;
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
public final class SkinListFragment extends BaseFragment implements Runnable {

    SkinListAdapter adapter;

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DisplayUtils.dpToPx(activity, 2.0F)));
        adapter = new SkinListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is created before the load starts, so the update posted back from run has a
        // target.
        SkinExecutor.getExecutor().execute(this);
    }

    @Override
    protected boolean usesEventBus() {
        // Returning true makes BaseFragment register this fragment on MainThreadBus at attach and
        // unregister it at detach, so the two handlers below receive events.
        return true;
    }

    @Subscribe
    public void onDataChange(SkinDataChangeEvent event) {
        SkinExecutor.getRefreshExecutor().execute(this);
    }

    @Subscribe
    public void onSelectedChange(SkinSelectedEvent event) {
        if (adapter != null) {
            adapter.refreshCurrentSkin();
        }
    }

    @Override
    public void run() {
        List<SkinUrl> skins = SkinManager.loadSkins(activity, 8);
        activity.runOnUiThread(new SkinListUpdater(this, skins));
    }
}
