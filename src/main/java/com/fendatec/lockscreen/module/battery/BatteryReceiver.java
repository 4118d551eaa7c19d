package com.fendatec.lockscreen.module.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Copies every BATTERY_CHANGED extra into the monitor's shared state, then hands that same object
 * to each listener.
 */
final class BatteryReceiver extends BroadcastReceiver {
    final BatteryMonitor monitor;

    BatteryReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra becomes 0, except health, which defaults to 1. Technology may be
            // null.
            this.monitor.state.setLevel(intent.getIntExtra("level", 0));
            this.monitor.state.setStatus(intent.getIntExtra("status", 0));
            this.monitor.state.setTemperature(intent.getIntExtra("temperature", 0));
            this.monitor.state.setVoltage(intent.getIntExtra("voltage", 0));
            this.monitor.state.setScale(intent.getIntExtra("scale", 0));
            this.monitor.state.setPlugged(intent.getIntExtra("plugged", 0));
            this.monitor.state.setHealth(intent.getIntExtra("health", 1));
            this.monitor.state.setTechnology(intent.getStringExtra("technology"));
            for (BatteryListener batteryListener : (List<BatteryListener>) this.monitor.listeners) {
                // Null entries in the listener list are skipped.
                if (!(batteryListener == null)) {
                    batteryListener.onBatteryChanged(this.monitor.state);
                }
            }
        }
    }
}
