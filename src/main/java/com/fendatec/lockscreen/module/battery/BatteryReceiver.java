/*
 * Copies each battery broadcast's extras into the monitor's shared BatteryState, then passes that
 * same object to every non-null listener.
 */
package com.fendatec.lockscreen.module.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
    final BatteryMonitor monitor;

    BatteryReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Missing integer extras read as 0, while health falls back to BATTERY_HEALTH_UNKNOWN.
            // Technology may end up null.
            this.monitor.state.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            this.monitor.state.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
            this.monitor.state.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
            this.monitor.state.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
            this.monitor.state.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0));
            this.monitor.state.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
            this.monitor.state.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
                    BatteryManager.BATTERY_HEALTH_UNKNOWN));
            this.monitor.state.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            // All fields are written before any listener runs, so each callback sees one complete
            // update rather than a partly filled one.
            for (BatteryListener batteryListener : this.monitor.listeners) {
                if (batteryListener != null) {
                    batteryListener.onBatteryChanged(this.monitor.state);
                }
            }
        }
    }
}
