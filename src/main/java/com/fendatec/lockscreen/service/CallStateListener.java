/*
 * Follows the phone's call state for LockService and writes its notInCall flag, which
 * ScreenEventReceiver reads on screen-off. Ringing or off-hook posts a FinishLockEvent on the
 * main-thread bus and clears the flag; idle sets the flag back.
 */
package com.fendatec.lockscreen.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fendatec.lockscreen.module.event.FinishLockEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.lock.LockScreenManager;

final class CallStateListener extends PhoneStateListener {
   final LockService service;

   CallStateListener(LockService service) {
      this.service = service;
   }

   @Override
   public final void onCallStateChanged(int state, String phoneNumber) {
      // Going idle after a call shows the lock screen, which screen-off skipped during the call.
      switch(state) {
      case TelephonyManager.CALL_STATE_IDLE:
         // The flag is false only after ringing or off-hook, so an idle report at startup, or a
         // second idle in a row, shows nothing.
         if (!service.notInCall) {
            LockScreenManager.getInstance().show();
         }

         service.notInCall = true;
         break;
      case TelephonyManager.CALL_STATE_RINGING:
      case TelephonyManager.CALL_STATE_OFFHOOK:
         MainThreadBus.getInstance().post(new FinishLockEvent());
         service.notInCall = false;
      }

   }
}
