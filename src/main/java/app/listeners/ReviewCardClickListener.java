package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * A review card of the wine-list results: opens the review's activity with its likes and
 * comments (the card is only clickable for a review with an activity).
 */
public class ReviewCardClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    public final ReviewBackend review;

    public ReviewCardClickListener(WineListResultActivity activity, ReviewBackend review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(View view) {
        if (review.activity == null || review.activity.id <= 0) {
            return;
        }
        Intent intent = new Intent(activity, CommentFeedActivity.class);
        intent.putExtra("activity_id", review.activity.id);
        activity.startActivity(intent);
    }
}
