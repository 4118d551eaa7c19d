/*
 * Callbacks that ParentLockView hands to its PIN and pattern views; LockScreenManager implements
 * them.
 */
package com.fendatec.lockscreen.module.lock;

public interface LockCallback {

    void startLockActivity();

    void onFirstEntryAccepted();

    void onPasswordSaved();

    void resetState();

    void performPendingActions();

}
