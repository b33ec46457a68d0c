/*
 * Handles the response to a review request for one feed row. A successful response caches the
 * review for the current app user. Only when the row's personal info section carries a tag does it
 * also show the likes and comments area, filling in the counts when the review has activity
 * statistics. Failed requests are ignored.
 */
package app.ui;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;
import cache.CacheStore;
import labelscans.MatchStatusText;

public class ReviewCallback implements ActivityHolder<ReviewBackend> {
    public final FeedViewHolder holder;

    public ReviewCallback(LocalReviewAdapter localReviewAdapter, FeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, ApiResponse<ReviewBackend> response) {
        if (response.isSuccessful()) {
            ReviewBackend review = response.body;
            CacheStore.saveReview(review, CoreApplication.getAppUserId(), null, false);
            if (holder.personalInfoSection.getTag() != null) {
                holder.likesAndComments.setVisibility(View.VISIBLE);
                if (review.activity != null && review.activity.statistics != null) {
                    MatchStatusText.setLikesAndComments(review.activity.statistics.getLikes_count(), review.activity.statistics.getComments_count(), holder.likesAndComments);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable throwable) {
    }
}
