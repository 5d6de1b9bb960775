/*
 * Starts a service in the foreground with a given type. When the platform refuses with
 * ForegroundServiceStartNotAllowedException, it logs a warning instead of letting the exception
 * escape; any other exception still propagates.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.t_2;

public abstract class ForegroundCompat {
   
   public static void startForegroundSafely(Service service, int notificationId, Notification notification, int foregroundServiceType){
      
      try {
         service.startForeground(notificationId, notification, foregroundServiceType);
      } catch (ForegroundServiceStartNotAllowedException e) {
         // The warning is written only when the a field of t_2.d() is 5 or less, and it is tagged
         // with SystemForegroundService.h.
         t_2 logger = t_2.d();
         String tag = SystemForegroundService.h;
         // 5 is Log.WARN
         if (logger.a <= 5) {
            Log.w(tag, "Unable to start foreground service", e);
         }
      }
   }
}
