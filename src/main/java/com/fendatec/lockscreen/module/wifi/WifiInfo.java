package com.fendatec.lockscreen.module.wifi;

/**
 * Mutable holder for Wi-Fi connection state and level; WifiMonitor keeps one shared instance, with
 * level -1 while disconnected.
 */
public final class WifiInfo {

    private int level;

    private boolean connected;

    public WifiInfo() {
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

}
