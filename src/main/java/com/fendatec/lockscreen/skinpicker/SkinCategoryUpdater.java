package com.fendatec.lockscreen.skinpicker;

import java.util.List;

/**
 * UI-thread step that passes a loaded skin list to SkinCategoryFragment's adapter, doing nothing
 * while that adapter is null.
 */
final class SkinCategoryUpdater implements Runnable {

    final SkinCategoryFragment owner;
    final List list;

    SkinCategoryUpdater(SkinCategoryFragment owner, List list) {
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
