/*
 * An eagerly built singleton, so getInstance never returns null. Each init call replaces the
 * stored Context.
 */
package com.fendatec.lockscreen.config;

import android.content.Context;

/**
 * Holds the application context for the app's configuration, set once at start.
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private Context context;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
