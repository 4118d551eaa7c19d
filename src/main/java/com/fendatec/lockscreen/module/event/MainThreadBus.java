package com.fendatec.lockscreen.module.event;

import android.os.Handler;
import android.os.Looper;

import com.lb.library.DebugConfig;

/**
 * Singleton bus whose a always runs on the main thread.
 */
public class MainThreadBus extends com.b.a.b {
    private static MainThreadBus instance;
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
    public final void a(Object obj) {
        // Calls from other threads are posted to the main looper. MainThreadPoster then calls a
        // again, and that call takes the direct branch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new MainThreadPoster(this, obj));
        } else {
            super.a(obj);
        }
    }

    @Override
    public final void b(Object obj) {
        // Exceptions from super.b are swallowed and printed only when DebugConfig.enabled is set.
        try {
            super.b(obj);
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }
}
