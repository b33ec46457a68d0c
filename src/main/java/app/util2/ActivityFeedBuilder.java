package app.util2;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.DaoProvider;

/**
 * Builds the feed's top stories from the cached feed activities (HomeFeedFragment2's
 * LoadStoriesTask): the wine activities people liked and commented on most, best first, each a
 * "popular" story led by its stored activity (TopStoryDelegate opens its user vintage).
 */
public class ActivityFeedBuilder {
    public static final int MAX_STORIES = 5;
    public static final String TYPE_POPULAR = "popular";

    public List<TopStory> build(List<ActivityItem> items) {
        List<ActivityItem> candidates = new ArrayList<>();
        if (items != null) {
            for (ActivityItem item : items) {
                if (item != null && ActivityObjectType.user_vintage.equals(item.object_type) && score(item) > 0) {
                    candidates.add(item);
                }
            }
        }
        Collections.sort(candidates, (a, b) -> Integer.compare(score(b), score(a)));
        List<TopStory> stories = new ArrayList<>();
        for (ActivityItem item : candidates) {
            if (stories.size() >= MAX_STORIES) {
                break;
            }
            Activity activity = DaoProvider.getActivityDao().load(item.id);
            if (activity == null || activity.getObject_id() == null) {
                continue;
            }
            TopStory story = new TopStory();
            story.type = new TopStory.Type(TYPE_POPULAR);
            story.activityItems = new ArrayList<>(Collections.singletonList(activity));
            stories.add(story);
        }
        return stories;
    }

    /** Likes and comments of the activity. */
    private static int score(ActivityItem item) {
        return item.statistics != null ? item.statistics.getLikes_count() + item.statistics.getComments_count() : 0;
    }
}
