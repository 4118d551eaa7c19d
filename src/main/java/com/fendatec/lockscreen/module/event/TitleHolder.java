package com.fendatec.lockscreen.module.event;

/**
 * Wraps one title, stored as given without any null check.
 */
public final class TitleHolder {
    private String title;

    public TitleHolder(String str) {
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }
}
