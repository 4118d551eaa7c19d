/*
 * Two pools shared by the whole process. The cached pool starts a thread for each task that runs
 * at the same time as others; the single thread runs refresh tasks in the order they were
 * submitted.
 */
package com.fendatec.lockscreen.module.skin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the skin screens: loads, copies and downloads on one, list reloads after
 * a change on the other, one at a time.
 */
public final class SkinExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService getRefreshExecutor() {
        return refreshExecutor;
    }
}
