/*
 * Long-running service that disables the system keyguard, watches screen-off and call state, and
 * shows the app's lock screen through LockScreenManager. onCreate takes a keyguard lock, registers
 * a torch callback and the battery, signal and wifi monitors, and from Oreo on runs in the
 * foreground with a silent notification channel. onStartCommand adds the call-state listener once
 * and, while the lock is enabled, the screen receiver. When the lock is disabled it stops itself
 * and re-enables the keyguard. The fields notInCall, keyguardLock and keyguardNeedsDisable are
 * shared with CallStateListener and ScreenEventReceiver, and onDestroy undoes the registrations.
 */
package com.fendatec.lockscreen.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.battery.BatteryListener;
import com.fendatec.lockscreen.module.battery.BatteryMonitor;
import com.fendatec.lockscreen.module.battery.BatteryState;
import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.module.signal.SignalInfo;
import com.fendatec.lockscreen.module.signal.SignalListener;
import com.fendatec.lockscreen.module.signal.SignalMonitor;
import com.fendatec.lockscreen.module.wifi.WifiInfo;
import com.fendatec.lockscreen.module.wifi.WifiListener;
import com.fendatec.lockscreen.module.wifi.WifiMonitor;
import com.fendatec.lockscreen.util.AppSettings;
import com.lb.library.ContextHolder;

public class LockService extends Service implements BatteryListener, SignalListener, WifiListener {
   private ScreenEventReceiver screenReceiver;
   private TorchModeCallback torchCallback;
   private KeyguardManager keyguardManager;
   private CameraManager cameraManager;
   private CallStateListener phoneStateListener;
   /**
    * Created in onCreate, or in onStartCommand if still missing, and used by ScreenEventReceiver
    * to disable the keyguard again.
    */
   KeyguardManager.KeyguardLock keyguardLock;
   /**
    * False from ringing or off-hook until idle; a screen-off shows the lock only while it is true.
    */
   boolean notInCall = true;
   /**
    * Set when onStartCommand re-enables the keyguard, so that ScreenEventReceiver disables it
    * again on the next screen-off.
    */
   boolean keyguardNeedsDisable = false;

   public IBinder onBind(Intent intent) {
      // The service is only started, never bound.
      return null;
   }

   /**
    * The service registers as a listener for battery, signal and wifi, but these three callbacks
    * do nothing with the updates.
    */
   @Override
   public final void onBatteryChanged(BatteryState state) {
   }

   @Override
   public final void onSignalChanged(SignalInfo info) {
   }

   @Override
   public final void onSignalChanged(WifiInfo info) {
   }

   @Override
   public void onCreate() {
      super.onCreate();
      LockScreenManager.getInstance();
      keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
      if (null != keyguardManager) {
         // Disabling the system keyguard leaves this app's lock screen as the one the user sees.
         keyguardLock = keyguardManager.newKeyguardLock("my_lockscreen");
         keyguardLock.disableKeyguard();
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         torchCallback = new TorchModeCallback(this);
         cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
         if (null != cameraManager) {
            // A null handler delivers torch callbacks on the calling thread's looper, which here
            // is the service's main thread.
            cameraManager.registerTorchCallback(torchCallback, null);
         }
      }

      BatteryMonitor.getInstance().addListener(this);
      SignalMonitor.getInstance().addListener(this);
      WifiMonitor.getInstance().addListener(this);
      // From Oreo on the service is launched with startForegroundService and must call
      // startForeground; earlier versions run it without a notification.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
         if (notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel("LOCK_SCREEN", "LOCK_SCREEN_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            // This notification is hidden on the lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setSound(null,null);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.TRANSPARENT);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextHolder.getInstance().getContext(), "LOCK_SCREEN");
            builder.setContentTitle(getString(R.string.lock_server_notification_title));
            builder.setContentText(getString(R.string.lock_server_notification_Text));
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            notificationManager.notify(1, builder.build());
            // Both calls use id 1, so the foreground service takes over the notification that was
            // just posted.
            startForeground(1, builder.build());
         }
      }

   }

   public void onDestroy() {
      super.onDestroy();
      if (screenReceiver != null) {
         unregisterReceiver(screenReceiver);
         screenReceiver = null;
      }

      if (phoneStateListener != null) {
         ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
         phoneStateListener = null;
      }

      BatteryMonitor.getInstance().removeListener(this);
      SignalMonitor.getInstance().removeListener(this);
      WifiMonitor.getInstance().removeListener(this);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraManager != null && torchCallback != null) {
         cameraManager.unregisterTorchCallback(torchCallback);
         torchCallback = null;
         cameraManager = null;
      }

      LockScreenManager.getInstance().destroy();
   }

   public int onStartCommand(Intent intent, int flags, int startId) {
      // The listener is registered on the first start command and removed in onDestroy.
      TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
      // The null check keeps repeated start commands from adding a second listener.
      if (telephonyManager != null && phoneStateListener == null) {
         phoneStateListener = new CallStateListener(this);
         telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
      }

      if (AppSettings.getInstance().isLockEnabled()) {
         // The receiver is registered once; onDestroy unregisters it and clears the field.
         if (screenReceiver == null) {
            screenReceiver = new ScreenEventReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            registerReceiver(screenReceiver, intentFilter);
         }
      } else {
         // stopSelf only asks for the service to stop, so the keyguard code below still runs and
         // the system lock returns.
         stopSelf();
         if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("my_lockscreen");
         }

         keyguardLock.reenableKeyguard();
         keyguardNeedsDisable = true;
      }

      // START_STICKY asks the system to recreate the service after it is killed and call
      // onStartCommand again.
      return START_STICKY;
   }

   /**
    * On Oreo and later a start from the background must use startForegroundService; any exception
    * from the start is printed and swallowed.
    */
   public static void startLockService(Context context) {
      try {
         Intent intent = new Intent(context, LockService.class);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
         } else {
            context.startService(intent);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
