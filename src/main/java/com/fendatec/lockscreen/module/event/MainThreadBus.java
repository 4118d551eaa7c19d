package com.fendatec.lockscreen.module.event;

import android.os.Handler;
import android.os.Looper;

import com.lb.library.DebugConfig;

/**
 * Singleton bus whose post always runs on the main thread.
 */
public class MainThreadBus extends com.squareup.otto.Bus {
    private static volatile MainThreadBus instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadBus() {
    }

    public static MainThreadBus getInstance() {
        if (instance == null) {
            synchronized (MainThreadBus.class) {
                if (instance == null) {
                    instance = new MainThreadBus();
                }
            }
        }
        return instance;
    }

    @Override
    public final void post(Object obj) {
        // Calls from other threads are posted to the main looper. MainThreadPoster then calls post
        // again, and that call takes the direct branch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new MainThreadPoster(this, obj));
        } else {
            super.post(obj);
        }
    }

    @Override
    public final void unregister(Object obj) {
        // Exceptions from super.unregister are swallowed and printed only when DebugConfig.enabled is set.
        try {
            super.unregister(obj);
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }
}
