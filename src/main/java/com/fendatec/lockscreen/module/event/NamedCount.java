package com.fendatec.lockscreen.module.event;

/**
 * Pairs a name with a count. Neither value is validated.
 */
public final class NamedCount {
    private String name;
    private int count;

    public NamedCount(String str, int i) {
        this.name = str;
        this.count = i;
    }

    public final String getName() {
        return this.name;
    }

    public final int getCount() {
        return this.count;
    }
}
