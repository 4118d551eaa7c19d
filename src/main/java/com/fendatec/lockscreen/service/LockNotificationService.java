/*
 * Listens to system notifications and keeps them, grouped per app, as AppInformation entries in
 * the notifications list that the lock screen shows. A posted notification goes through
 * buildNotificationInfo, is merged by id into its app's entry, and is announced on the main-thread
 * bus. A removal is announced first and then taken out of the entry. A LockViewInitEvent rebuilds
 * the whole list from the active notifications while the listener is connected, then posts it.
 * NotificationRequest events from the lock screen remove one notification, clear one app, or
 * cancel notifications in the system.
 */
package com.fendatec.lockscreen.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.fendatec.lockscreen.module.event.NotificationListEvent;
import com.fendatec.lockscreen.module.event.LockViewInitEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.NotificationRemovedEvent;
import com.fendatec.lockscreen.module.event.NotificationPostedEvent;
import com.fendatec.lockscreen.module.event.NotificationRequest;
import com.fendatec.lockscreen.module.event.AppNotificationsClearedEvent;
import com.fendatec.lockscreen.util.AppUtils;
import com.lb.library.ListUtils;
import com.lb.library.DebugConfig;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("OverrideAbstract")
public class LockNotificationService extends NotificationListenerService {
   /**
    * Holds AppInformation entries, one per package as addNotificationInfo keeps them; it is
    * created in onCreate and is null before that.
    */
   public ArrayList notifications;
   /**
    * True between onListenerConnected and onListenerDisconnected; getActiveNotifications is only
    * called while it holds.
    */
   private boolean listenerConnected;

   @Subscribe
   public void initLockView(LockViewInitEvent event) {
      // Without a connected listener the list is not rebuilt, and its current contents are posted
      // unchanged.
      if (this.listenerConnected) {
         try {
            // Clearing first means entries for notifications that are no longer active drop out of
            // the rebuilt list.
            this.notifications.clear();
            for (StatusBarNotification statusNotification : this.getActiveNotifications()) {
               NotificationInfo info = this.buildNotificationInfo(statusNotification);
               if (info != null) {
                  this.addNotificationInfo(info, statusNotification.getPackageName());
               }
            }
         } catch (Exception ex) {
            // A failure partway through leaves the list partly rebuilt, and that partial list is
            // still posted below.
            if (DebugConfig.enabled) {
               ex.printStackTrace();
            }
         }
      }

      MainThreadBus.getInstance().post(new NotificationListEvent(this.notifications));
   }

   public void onCreate() {
      super.onCreate();
      // Registering lets the @Subscribe methods receive LockViewInitEvent and NotificationRequest
      // posts; onDestroy unregisters to stop them.
      MainThreadBus.getInstance().register(this);
      this.notifications = new ArrayList();
   }

   public void onDestroy() {
      MainThreadBus.getInstance().unregister(this);
      super.onDestroy();
   }

   public void onListenerConnected() {
      super.onListenerConnected();
      this.listenerConnected = true;
   }

   public void onListenerDisconnected() {
      super.onListenerDisconnected();
      this.listenerConnected = false;
   }

   public void onNotificationPosted(StatusBarNotification statusNotification) {
      super.onNotificationPosted(statusNotification);
      NotificationInfo info = this.buildNotificationInfo(statusNotification);
      // A notification that buildNotificationInfo rejects is neither stored nor announced.
      if (info != null) {
         String packageName = statusNotification.getPackageName();
         this.addNotificationInfo(info, packageName);
         MainThreadBus.getInstance().post(new NotificationPostedEvent(packageName, info));
      }

   }

   public void onNotificationRemoved(StatusBarNotification statusNotification, NotificationListenerService.RankingMap rankingMap) {
      super.onNotificationRemoved(statusNotification, rankingMap);

      try {
         Bundle extras = null;
         Notification notification = statusNotification.getNotification();
         // Before KitKat extras stays null, so the removal is ignored entirely.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            extras = notification.extras;
         }

         if (null != extras) {
            String packageName = statusNotification.getPackageName();
            NotificationInfo info = this.buildNotificationInfo(statusNotification);
            // The lock's list goes first: its rows may hold this service's entries.
            if (info != null) {
               MainThreadBus.getInstance().post(new NotificationRemovedEvent(packageName, info.getId()));
            }
            // Passing dismiss false avoids cancelling again a notification the system has already
            // removed; a null info returns at once.
            this.removeNotificationInfo(packageName, info, false);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   @Subscribe
   public void removeNotification(NotificationRequest request) {
      String packageName;
      switch(request.getType()) {
      // Type 1 removes one notification from its app's entry and also cancels it in the system.
      case 1:
         if (this.notifications.size() > 0) {
            this.removeNotificationInfo(request.getPackageName(), request.getNotificationInfo(), true);
         }
         break;
      // Type 2 cancels every notification of one package, drops that package's entry and announces
      // that the app was cleared.
      case 2:
         if (this.notifications.size() > 0) {
            packageName = request.getPackageName();
            Iterator iter = this.notifications.iterator();

            AppInformation match = null;
            while (iter.hasNext()) {
               AppInformation candidate = (AppInformation)iter.next();
               if (candidate.getPackageName().equals(packageName)) {
                  match = candidate;
                  break;
               }
            }

            if (match != null) {
               Iterator iterator = match.getNotifications().iterator();

               while(iterator.hasNext()) {
                  NotificationInfo info = (NotificationInfo)iterator.next();
                  this.dismissNotificationInfo(packageName, info);
               }

               // addNotificationInfo creates at most one entry per package, so removing the first
               // match clears the package.
               this.notifications.remove(match);
               MainThreadBus.getInstance().post(new AppNotificationsClearedEvent(packageName));
            }
         }
         break;
      // Type 3 cancels only the first notification of each app and leaves the list itself
      // unchanged here.
      case 3:
         if (this.notifications.size() > 0) {
            Iterator iterator = this.notifications.iterator();
            while(iterator.hasNext()) {
               AppInformation info = (AppInformation)iterator.next();
               if (info.getNotifications().size() > 0) {
                  this.dismissNotificationInfo(info.getPackageName(), (NotificationInfo)info.getNotifications().get(0));
               }

            }
         }
      }
   }

   /**
    * Returns null unless the device runs KitKat or later, the notification has both a title and
    * some text after the fallbacks, and it does not come from this app or from the excluded
    * sources below.
    */
   private NotificationInfo buildNotificationInfo(StatusBarNotification statusNotification) {
      Notification notification = statusNotification.getNotification();
      if (null == notification) {
         return null;
      } else {
         String notificationPackageName = statusNotification.getPackageName();
         PendingIntent contentIntent = notification.contentIntent;
         Intent intent;

         try {
            // PendingIntent.getIntent is a hidden method, so it is reached by reflection. A null
            // contentIntent also throws here, and both cases end with intent null.
            Method getIntent = contentIntent.getClass().getDeclaredMethod("getIntent");
            getIntent.setAccessible(true);
            intent = (Intent)getIntent.invoke(contentIntent);
         } catch (Exception ex) {
            ex.printStackTrace();
            intent = null;
         }

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = notification.extras;
            String title = null;
            String text = null;
            String tag = statusNotification.getTag();
            String key = null;
            // The key exists only from API 20; on earlier devices it stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
               key = statusNotification.getKey();
            }

            // get title and text, falling back to the other text extras
            if (extras != null) {
               // A missing title or text is read as an empty string. An empty text then falls back
               // to the sub text, then the info text, then the summary text, so a notification
               // with only a sub text shows that sub text as its content.
               title = extras.getString(Notification.EXTRA_TITLE, "");
               text = extras.getString(Notification.EXTRA_TEXT, "");
               if (TextUtils.isEmpty(text)) {
                  text = extras.getString(Notification.EXTRA_SUB_TEXT);
               }
               if (TextUtils.isEmpty(text)) {
                  text = extras.getString(Notification.EXTRA_INFO_TEXT);
               }
               if (TextUtils.isEmpty(text)) {
                  text = extras.getString(Notification.EXTRA_SUMMARY_TEXT);
               }
            }

            // A title with no text of any kind, or text without a title, is dropped.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
               if (notificationPackageName.equals("com.miui.gallery")) {
                  return null;
               } else if (notificationPackageName.equals(this.getPackageName())) {
                  return null;
               } else {
                  String appName = AppUtils.getAppName(this, notificationPackageName);
                  Date date = new Date(statusNotification.getPostTime());
                  // The time text puts a colon after the date and hyphens between hours, minutes
                  // and seconds.
                  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss", Locale.getDefault());
                  if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().contains("xiaomi") && appName.equals("service framework")) {
                     return null;
                  } else {
                     NotificationInfo info = new NotificationInfo();
                     info.setKey(key);
                     info.setTag(tag);
                     info.setTimeText(dateFormat.format(date));
                     info.setPostTime(statusNotification.getPostTime());
                     info.setTitle(title);
                     info.setContent(text);
                     // The id is the key that addNotificationInfo uses to replace older items and
                     // that the removal paths match on.
                     info.setId(statusNotification.getId());
                     // Only one of the two is stored: an Intent URI when reflection worked,
                     // otherwise the raw PendingIntent.
                     if (intent == null) {
                        info.setPendingIntent(contentIntent);
                     } else {
                        info.setIntentUri(intent.toUri(0));
                     }

                     return info;
                  }
               }
            } else {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Finds or creates the package's entry, then replaces any item with the same id so each id
    * appears once per app, appends the new item at the end, and lets the entry update itself.
    */
   private void addNotificationInfo(NotificationInfo info, String packageName) {
      AppInformation information = null;
      List list = null;

      Iterator iter = this.notifications.iterator();
      while (iter.hasNext()) {
         AppInformation candidate = (AppInformation)iter.next();
         if (candidate.getPackageName().equals(packageName)) {
            information = candidate;
            list = information.getNotifications();
            break;
         }
      }

      if (information == null) {
         information = new AppInformation();
         information.setPackageName(packageName);
         information.setAppName(AppUtils.getAppName(this, packageName));
         list = information.getNotifications();
         this.notifications.add(information);
      }

      // replace an existing notification with the same id
      for (NotificationInfo existing : (List<NotificationInfo>) list) {
         if (existing.getId() == info.getId()) {
            // Breaking right after the remove stops the for-each loop from going on over a list it
            // has just changed.
            list.remove(existing);
            break;
         }

      }

      list.add(info);
      information.updateNotifications();
   }

   /**
    * Takes the notification with info's id out of the package's entry, and drops the entry with its
    * last notification. With dismiss true, the notification is also cancelled in the system.
    */
   private void removeNotificationInfo(String packageName, NotificationInfo info, boolean dismiss) {
      // A null info, such as a removed notification that buildNotificationInfo rejected, changes
      // nothing.
      if (info == null) {
         return;
      } else {
         ListUtils.remove(this.notifications, new AppNotificationMatcher(this, packageName, info));
         if (dismiss) {
            this.dismissNotificationInfo(packageName, info);
         }

      }
   }

   private void dismissNotificationInfo(String packageName, NotificationInfo item) {
      // From Lollipop on, the cancel uses the key set in buildNotificationInfo; older versions
      // cancel by package, tag and id.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.cancelNotification(item.getKey());
      } else {
         this.cancelNotification(packageName, item.getTag(), item.getId());
      }

   }

}
