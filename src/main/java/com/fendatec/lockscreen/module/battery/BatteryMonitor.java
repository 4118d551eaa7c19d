/*
 * Keeps one shared battery snapshot and a subscriber list, and holds a battery-change broadcast
 * receiver only while at least one subscriber exists. Adding the first listener creates and
 * registers a BatteryReceiver, which writes each broadcast into the shared BatteryState and then
 * calls every listener; removing the last listener unregisters it. getBatteryIcon turns a snapshot
 * into a drawable resource by level band and charging status.
 */
package com.fendatec.lockscreen.module.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.ContextHolder;
import com.lb.library.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor {
    private static BatteryMonitor instance;
    final List<BatteryListener> listeners = new ArrayList<>();
    /**
     * The one state object given to every listener; it is updated in place, so listeners get the
     * same instance each time.
     */
    final BatteryState state = new BatteryState();
    private BatteryReceiver receiver;

    private BatteryMonitor() {
    }

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }

    public final void addListener(BatteryListener batteryListener) {
        if (!this.listeners.contains(batteryListener)) {
            this.listeners.add(batteryListener);
        }
        // Registration waits until a context is available, and a later addListener call retries.
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the latest battery
        // intent.
        if (!this.listeners.isEmpty() && this.receiver == null) {
            Context context = ContextHolder.getInstance().getContext();
            if (context != null) {
                this.receiver = new BatteryReceiver(this);
                context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
    }

    public final BatteryState getState() {
        return this.state;
    }

    public final void removeListener(BatteryListener batteryListener) {
        this.listeners.remove(batteryListener);
        // Unregister failures are swallowed, and the field is cleared in every case so the next
        // addListener registers a new receiver.
        if (this.listeners.isEmpty() && this.receiver != null) {
            Context context = ContextHolder.getInstance().getContext();
            if (context != null) {
                try {
                    context.unregisterReceiver(this.receiver);
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }
            }
            this.receiver = null;
        }
    }

    public static int getBatteryIcon(BatteryState batteryState) {
        boolean charging;
        int level = batteryState.getLevel();
        if (batteryState.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                || batteryState.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
            charging = true;
        } else {
            charging = false;
        }
        // Bands are upper-inclusive tens of the raw level, which is not divided by the scale.
        // Level 35 while charging gives vector_battery_charging_40, a level of 10 or below
        // (including 0) gives the 10 icons, and anything above 90 gives the 100 icons. Status FULL
        // counts as charging.
        return level <= 10 ? charging ? R.drawable.vector_battery_charging_10 : R.drawable.vector_battery_10 : level <= 20 ? charging ? R.drawable.vector_battery_charging_20 : R.drawable.vector_battery_20 : level <= 30 ? charging ? R.drawable.vector_battery_charging_30 : R.drawable.vector_battery_30 : level <= 40 ? charging ? R.drawable.vector_battery_charging_40 : R.drawable.vector_battery_40 : level <= 50 ? charging ? R.drawable.vector_battery_charging_50 : R.drawable.vector_battery_50 : level <= 60 ? charging ? R.drawable.vector_battery_charging_60 : R.drawable.vector_battery_60 : level <= 70 ? charging ? R.drawable.vector_battery_charging_70 : R.drawable.vector_battery_70 : level <= 80 ? charging ? R.drawable.vector_battery_charging_80 : R.drawable.vector_battery_80 : level <= 90 ? charging ? R.drawable.vector_battery_charging_90 : R.drawable.vector_battery_90 : charging ? R.drawable.vector_battery_charging_100 : R.drawable.vector_battery_100;
    }
}
