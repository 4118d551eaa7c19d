package com.fendatec.lockscreen.skinpicker;

import java.util.List;

/**
 * UI-thread step that passes loaded skins to SkinListFragment's adapter, skipped while that
 * adapter is null.
 */
final class SkinListUpdater implements Runnable {

    final SkinListFragment owner;
    final List list;

    SkinListUpdater(SkinListFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (owner.adapter != null) {
            owner.adapter.setSkins(list);
        }
    }
}
