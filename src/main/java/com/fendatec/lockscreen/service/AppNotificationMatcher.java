package com.fendatec.lockscreen.service;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.lb.library.Filter;
import com.lb.library.ListUtils;

import java.util.List;

// Matches the package's app entry if its only notification has the same id as the given one. A
// larger entry of the package stays, and only loses its notifications with that id.
final class AppNotificationMatcher implements Filter {
   final LockNotificationService service;
   final String packageName;
   final NotificationInfo info;

   AppNotificationMatcher(LockNotificationService service, String packageName, NotificationInfo info) {
      this.service = service;
      this.packageName = packageName;
      this.info = info;
   }

   @Override
   public final boolean accept(Object item) {
      List notifications = ((AppInformation)item).getNotifications();
      if (((AppInformation)item).getPackageName().equals(packageName) && notifications.size() > 1) {
         ListUtils.remove(notifications, new Filter() {
            @Override
            public boolean accept(Object notification) {
               return ((NotificationInfo)notification).getId() == info.getId();
            }
         });
         return false;
      }
      // Other apps' entries never match, even when their first notification has the same id.
      return ((AppInformation)item).getPackageName().equals(packageName)
            && ((NotificationInfo)(notifications.get(0))).getId() == info.getId();
   }
}
