package com.lb.library;

import android.content.Context;

/**
 * Holds the application context, taken from the running application, so managers need no
 * activity.
 */
public final class ContextHolder {
    private static ContextHolder instance;
    private final Context context;

    private ContextHolder(Context context) {
        this.context = context;
    }

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            try {
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                instance = new ContextHolder(((Context) application).getApplicationContext());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
