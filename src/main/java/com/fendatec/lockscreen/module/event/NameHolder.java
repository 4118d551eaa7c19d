package com.fendatec.lockscreen.module.event;

/**
 * Wraps one name, stored as given without any null check.
 */
public final class NameHolder {
    private String name;

    public NameHolder(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }
}
