/*
 * Pairs a list of top stories with a list of activity items, keeping both by reference in public
 * fields that callers can reassign.
 */
package app.holder;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.List;

public class ActivityFeed {
   public List<ActivityItem> activityItems;
   public List<TopStory> topStories;

   public ActivityFeed(List<TopStory> topStories, List<ActivityItem> activityItems) {
      this.topStories = topStories;
      this.activityItems = activityItems;
   }
}
