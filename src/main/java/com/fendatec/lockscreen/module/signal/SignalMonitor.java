/*
 * Single shared source of cellular signal state for the app. The first added listener starts a
 * telephony signal-strength subscription, and PhoneSignalListener then updates the shared
 * SignalInfo and notifies listeners when the level changes. Removing the last listener stops the
 * subscription. getSignalIcon maps a SignalInfo to a drawable.
 */
package com.fendatec.lockscreen.module.signal;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SignalMonitor {

    private static SignalMonitor instance;

    public static SignalMonitor getInstance() {
        if (instance == null) {
            synchronized (SignalMonitor.class) {
                if (instance == null) {
                    instance = new SignalMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * An empty operator name gives the no-signal icon whatever the level; levels 0 to 3 map one to
     * one, and any other value, 4 and above or negative, gives the full icon.
     */
    public static int getSignalIcon( SignalInfo signalInfo) {
        if (TextUtils.isEmpty(signalInfo.getOperator())) {
            return R.drawable.vector_signal_no;
        }
        switch (signalInfo.getLevel()) {
            case 0:
                return R.drawable.vector_signal_0;
            case 1:
                return R.drawable.vector_signal_1;
            case 2:
                return R.drawable.vector_signal_2;
            case 3:
                return R.drawable.vector_signal_3;
            default:
                return R.drawable.vector_signal_4;
        }
    }

    final SignalInfo signalInfo = new SignalInfo();

    private PhoneSignalListener phoneListener;
    private TelephonyManager telephonyManager;
    final List<SignalListener> listeners = new ArrayList<>();

    private SignalMonitor() {
    }

    /**
     * Adds without duplicates. On the first registration with an available context it fetches the
     * TelephonyManager, stores the operator name and subscribes; later calls find telephonyManager
     * set and skip all of this.
     */
    public final void addListener(SignalListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty()) {
            if (telephonyManager == null) {
                Context context = ContextHolder.getInstance().getContext();
                if (context != null) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (phoneListener == null) {
                        phoneListener = new PhoneSignalListener(this);
                        String phoneNet = telephonyManager.getSimOperatorName();
                        CharSequence carrierName;
                        // On API 28+ the carrier-id name replaces the SIM operator name whenever
                        // it is non-empty.
                        if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                && !TextUtils.isEmpty(carrierName = telephonyManager.getSimCarrierIdName())) {
                            phoneNet = carrierName.toString();
                        }
                        signalInfo.setOperator(phoneNet);
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    }
                }
            }
        }
    }

    public final SignalInfo getSignalInfo() {
        return signalInfo;
    }

    /**
     * Unsubscribes and clears both fields only when the last listener leaves, so a later
     * addListener subscribes again; the stored level and operator are kept.
     */
    public final void removeListener(SignalListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            if (telephonyManager != null) {
                if (phoneListener != null) {
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                    telephonyManager = null;
                    phoneListener = null;
                }
            }
        }
    }

}
