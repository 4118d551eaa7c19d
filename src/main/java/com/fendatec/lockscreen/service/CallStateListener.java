package com.fendatec.lockscreen.service;

import android.telephony.PhoneStateListener;

import com.fendatec.lockscreen.module.event.FinishLockEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.lock.LockScreenManager;

final class CallStateListener extends PhoneStateListener {
   final LockService service;

   private CallStateListener(LockService service) {
      super();
      this.service = service;
   }

   CallStateListener(LockService service, byte unused) {
      this(service);
   }

   @Override
   public final void onCallStateChanged(int state, String phoneNumber) {
      // 0 is idle, 1 ringing, 2 off-hook. Going idle after a call shows the lock screen, which
      // screen-off skipped during the call.
      switch(state) {
      case 0:
         if (!service.notInCall) {
            LockScreenManager.getInstance().show();
         }

         service.notInCall = true;
         break;
      case 1:
      case 2:
         MainThreadBus.getInstance().post(new FinishLockEvent());
         service.notInCall = false;
      }

   }
}
