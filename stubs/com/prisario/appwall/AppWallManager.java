/*
 * One shared instance keeps its listeners, each added at most once, and setCount calls every one
 * of them in the order they were registered.
 */
package com.prisario.appwall;

import android.content.Context;

import com.prisario.appwall.listener.AppWallCountListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's promotion (app wall) service. It fetches nothing: the count stays 0
 * unless set, and showAppWall opens nothing but counts the calls.
 */
public final class AppWallManager {
    private static final AppWallManager instance = new AppWallManager();
    private final List<AppWallCountListener> listeners = new ArrayList<>();
    private int count;
    private int openCount;

    private AppWallManager() {
    }

    public static AppWallManager getInstance() {
        return instance;
    }

    public void init(Context context, AppWallConfig config) {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        for (AppWallCountListener listener : listeners) {
            listener.onCountChanged();
        }
    }

    public void addCountListener(AppWallCountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCountListener(AppWallCountListener listener) {
        listeners.remove(listener);
    }

    public void showAppWall(Context context) {
        openCount++;
    }

    public int getOpenCount() {
        return openCount;
    }
}
