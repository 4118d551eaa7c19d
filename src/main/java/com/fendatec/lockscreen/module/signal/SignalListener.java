package com.fendatec.lockscreen.module.signal;

/**
 * Receives the shared SignalInfo whenever the cellular level changes.
 */
public interface SignalListener {

    void onSignalChanged(SignalInfo signalInfo);

}
