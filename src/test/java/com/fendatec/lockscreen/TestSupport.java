/*
 * Resets the app's singletons between tests by reflection on their static instance fields,
 * destroying an existing lock manager and clearing the bus, and lists the views added to the
 * window manager through its Robolectric shadow.
 */
package com.fendatec.lockscreen;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.lock.LockScreenManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app keeps process-wide singletons; each test starts with fresh ones.
 */
final class TestSupport {

    static void reset() throws Exception {
        // The field names must match the classes; a rename makes getDeclaredField throw
        // NoSuchFieldException.
        Field manager = LockScreenManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // The manager's field itself is left as it is; only destroy is called on it.
        if (manager.get(null) != null) {
            ((LockScreenManager) manager.get(null)).destroy();
        }
        Field bus = MainThreadBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The views added to the WindowManager, such as the lock overlay.
     */
    static List<View> windowViews() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
