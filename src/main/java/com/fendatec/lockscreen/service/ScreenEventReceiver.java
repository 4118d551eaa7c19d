/*
 * Handles the broadcasts that LockService registers it for. On screen-off it disables the keyguard
 * again if needed, shows the lock screen when no call is active and the lock is enabled, and then
 * asks the lock to refresh its skin and rebuild its notification list. A time tick posts a
 * TimeChangedEvent, and outgoing-call broadcasts take no action.
 */
package com.fendatec.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatec.lockscreen.module.event.LockViewInitEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.RefreshLockSkinEvent;
import com.fendatec.lockscreen.module.event.TimeChangedEvent;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.util.AppSettings;

final class ScreenEventReceiver extends BroadcastReceiver {
   final LockService service;

   ScreenEventReceiver(LockService service) {
      super();
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_SCREEN_OFF.equals(action)) {
         if (service.keyguardNeedsDisable) {
            service.keyguardLock.disableKeyguard();
         }

         if (service.notInCall && AppSettings.getInstance().isLockEnabled()) {
            LockScreenManager.getInstance().show();
         }

         MainThreadBus.getInstance().post(new RefreshLockSkinEvent());
         // LockNotificationService answers this event by reposting its current notification list.
         MainThreadBus.getInstance().post(new LockViewInitEvent());
      } else if (Intent.ACTION_TIME_TICK.equals(action)) {
         MainThreadBus.getInstance().post(new TimeChangedEvent());
      }

   }
}
