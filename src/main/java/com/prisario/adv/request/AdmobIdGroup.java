/*
 * Holds a fixed name and type together with a list of unit ids copied from the varargs, so later
 * changes to the caller's array don't reach the group.
 */
package com.prisario.adv.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A named list of ad unit ids tried in order. Type: 1 banner, 2 interstitial, 3 video, 4 native.
 */
public final class AdmobIdGroup {
    private final String name;
    private final int type;
    private final List<String> unitIds;

    public AdmobIdGroup(String name, int type, String... unitIds) {
        this.name = name;
        this.type = type;
        // Passing no ids gives an empty list, not null.
        this.unitIds = new ArrayList<>(Arrays.asList(unitIds));
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getUnitIds() {
        return unitIds;
    }
}
