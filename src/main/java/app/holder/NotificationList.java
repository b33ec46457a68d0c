/*
 * Wraps a list of notifications by reference in a final field, so the list's contents can still
 * change.
 */
package app.holder;

import com.soltator.jsonModels.Notification;

import java.util.List;

public class NotificationList {
   public final List<Notification> notifications;

   public NotificationList(List<Notification> notifications) {
      this.notifications = notifications;
   }
}
