/*
 * Eager singleton that looks up the application context by reflection each time it is asked.
 */
package com.lb.library;

import android.content.Context;

/**
 * Gives the application context, taken from the running application, so managers need no
 * activity.
 */
public final class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        try {
            // Uses reflection on the platform's ActivityThread; nothing is cached, so every call
            // repeats the lookup.
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ((Context) application).getApplicationContext();
        } catch (Exception e) {
            // Any failure, including a null application whose cast call throws, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
