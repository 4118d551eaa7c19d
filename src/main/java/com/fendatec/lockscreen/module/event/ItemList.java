package com.fendatec.lockscreen.module.event;

import java.util.ArrayList;

/**
 * Stores the caller's list itself rather than a copy, so later changes to it are visible here.
 */
public final class ItemList {
    private ArrayList items;

    public ItemList(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
