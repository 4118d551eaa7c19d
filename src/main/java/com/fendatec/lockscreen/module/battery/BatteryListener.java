/*
 * Contract through which BatteryMonitor hands each battery update to its subscribers.
 */
package com.fendatec.lockscreen.module.battery;

public interface BatteryListener {
    void onBatteryChanged(BatteryState batteryState);
}
