package app.feed;

import com.soltator.jsonModels.TopStory;

import java.util.List;

/**
 * Helpers for the friends feed.
 */
public final class FeedUtils {
    private FeedUtils() {
    }

    /**
     * Number of top stories that have something to show (at least one activity).
     */
    public static int countTopStories(List<TopStory> topStories) {
        if (topStories == null) {
            return 0;
        }
        int count = 0;
        for (TopStory story : topStories) {
            if (story != null && story.activityItems != null && !story.activityItems.isEmpty()) {
                count++;
            }
        }
        return count;
    }
}
