package com.fendatec.lockscreen.module.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the Wi-Fi broadcasts WifiMonitor registers it for. On each one it recomputes the shared
 * WifiInfo and hands it to every non-null listener, even when nothing changed.
 */
final class WifiReceiver extends BroadcastReceiver {

    private final WifiMonitor monitor;

    WifiReceiver(WifiMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            monitor.refreshWifiInfo();
            for (WifiListener listener : monitor.listeners) {
                if (listener != null) {
                    listener.onSignalChanged(monitor.wifiInfo);
                }
            }
        }
    }

}
