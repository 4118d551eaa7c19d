package com.fendatec.lockscreen.service;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.lb.library.Filter;

// Matches the app entry whose first notification has the same id as the given one.
final class AppNotificationMatcher implements Filter {
   final LockNotificationService service;
   final NotificationInfo info;

   AppNotificationMatcher(LockNotificationService service, NotificationInfo info) {
      this.service = service;
      this.info = info;
   }

   @Override
   public final boolean accept(Object item) {
      // The package name is not compared; only the id of the entry's first notification.
      return ((NotificationInfo)(((AppInformation)item).getNotifications().get(0))).getId() == info.getId();
   }
}
