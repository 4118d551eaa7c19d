package com.fendatec.lockscreen.module.wifi;

/**
 * Notified with the shared WifiInfo after each broadcast WifiReceiver handles.
 */
public interface WifiListener {

    void onSignalChanged(WifiInfo wifiInfo);

}
