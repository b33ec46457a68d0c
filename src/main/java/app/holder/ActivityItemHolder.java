/*
 * Wraps a single ActivityItem in a public field that callers can reassign.
 */
package app.holder;

import com.soltator.jsonModels.ActivityItem;

public class ActivityItemHolder {
   public ActivityItem item;

   public ActivityItemHolder(ActivityItem item) {
      this.item = item;
   }
}
