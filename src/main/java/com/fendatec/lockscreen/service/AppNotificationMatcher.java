package com.fendatec.lockscreen.service;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.lb.library.Filter;

// Matches the package's app entry if its first notification has the same id as the given one.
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
      // Other apps' entries never match, even when their first notification has the same id.
      return ((AppInformation)item).getPackageName().equals(packageName)
            && ((NotificationInfo)(((AppInformation)item).getNotifications().get(0))).getId() == info.getId();
   }
}
