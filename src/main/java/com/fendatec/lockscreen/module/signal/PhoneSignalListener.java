/*
 * Receives telephony signal-strength updates for SignalMonitor and turns each into a level. Only
 * when the level differs from the stored one does it update the shared SignalInfo and pass it to
 * every non-null listener.
 */
package com.fendatec.lockscreen.module.signal;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class PhoneSignalListener extends PhoneStateListener {

    private final SignalMonitor monitor;

    PhoneSignalListener(SignalMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int signalLevel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            signalLevel = signalStrength.getLevel();
        } else {
            // Before API 23 the GSM value is divided by 6 with integer division, e.g. 18 gives 3
            // and 31 gives 5.
            signalLevel = signalStrength.getGsmSignalStrength() / 6;
        }
        if (signalLevel != monitor.signalInfo.getLevel()) {
            monitor.signalInfo.setLevel(signalLevel);
            for (SignalListener listener : monitor.listeners) {
                if (listener != null) {
                    listener.onSignalChanged(monitor.signalInfo);
                }
            }
        }
    }

}
