/*
 * Single shared source of Wi-Fi state. The constructor reads the state once, and the first
 * listener registers a WifiReceiver for RSSI, Wi-Fi state and network state broadcasts. Each
 * broadcast recomputes the shared WifiInfo and passes it to all listeners, and removing the last
 * listener unregisters the receiver. getWifiIcon maps a level to one of four drawables.
 */
package com.fendatec.lockscreen.module.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.ContextHolder;
import com.lb.library.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitor {

    /**
     * Levels 0 to 2 map directly; everything else, including 3 and above, gives the full icon.
     */
    public static int getWifiIcon( WifiInfo wifiInfo) {
        switch (wifiInfo.getLevel()) {
            case 0:
                return R.drawable.vector_wifi_0;
            case 1:
                return R.drawable.vector_wifi_1;
            case 2:
                return R.drawable.vector_wifi_2;
            default:
                return R.drawable.vector_wifi_3;
        }
    }

    private static WifiMonitor instance;

    public static WifiMonitor getInstance() {
        if (instance == null) {
            synchronized (WifiMonitor.class) {
                if (instance == null) {
                    instance = new WifiMonitor();
                }
            }
        }
        return instance;
    }

    private ConnectivityManager connectivityManager;
    final WifiInfo wifiInfo = new WifiInfo();
    private WifiManager wifiManager;
    private WifiReceiver receiver;

    final List<WifiListener> listeners = new ArrayList<>();

    /**
     * Caches the ConnectivityManager on first use and reports only the Wi-Fi network's connection.
     */
    private boolean isWifiConnected(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    private WifiMonitor() {
        refreshWifiInfo();
    }

    /**
     * Runs from the constructor and from WifiReceiver on every broadcast, overwriting the shared
     * WifiInfo in place.
     */
    final void refreshWifiInfo() {
        Context context = ContextHolder.getInstance().getContext();
        if (isWifiConnected(context)) {
            if (wifiManager == null) {
                wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            // RSSI becomes a level in two integer steps, e.g. -55 dBm gives 45*4 = 180 and 180/45
            // = 4, -80 gives 80/45 = 1, and -100 gives 0.
            int rssi = (wifiManager.getConnectionInfo().getRssi() + 100) * 4;
            int level = rssi / 45;
            wifiInfo.setConnected(true);
            wifiInfo.setLevel(level);
        } else {
            wifiInfo.setConnected(false);
            // -1 marks disconnected; LockScreenManager decides visibility from the connected flag,
            // not this value.
            wifiInfo.setLevel(-1);
        }
    }

    /**
     * Adds without duplicates and registers the receiver once, when none exists and a context is
     * available.
     */
    public final void addListener(WifiListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty()) {
            if (receiver == null) {
                Context context = ContextHolder.getInstance().getContext();
                if (context != null) {
                    receiver = new WifiReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    context.registerReceiver(receiver, filter);
                }
            }
        }
    }

    public final WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    /**
     * When the last listener leaves, unregisters the receiver, printing any failure only in debug
     * builds, and clears it so a later addListener registers again.
     */
    public final void removeListener(WifiListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            if (receiver != null) {
                Context activity = ContextHolder.getInstance().getContext();
                if (activity != null) {
                    try {
                        activity.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
                receiver = null;
            }
        }
    }

}
