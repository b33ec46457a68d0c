/*
 * Handles the reply to one review request made for one row. On success the review is saved in
 * CacheStore for the app user and attached to the row's wine, and the row's views are updated only
 * if the row is still marked expanded. Failures and unsuccessful or empty replies change nothing.
 */
package app.ui;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import cache.CacheStore;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import labelscans.MatchStatusText;

/**
 * The full review of an expanded row of a backend wine list (ReviewAdapter): cached, kept on the
 * row's wine, and its note and like/comment counts shown while the row stays expanded.
 */
public class ReviewLoadCallback implements ActivityHolder<ReviewBackend> {
    public final ReviewAdapter adapter;
    public final UserVintageUnifiedBackend backend;
    public final FeedViewHolder holder;

    public ReviewLoadCallback(ReviewAdapter adapter, UserVintageUnifiedBackend backend, FeedViewHolder holder) {
        this.adapter = adapter;
        this.backend = backend;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, ApiResponse<ReviewBackend> response) {
        // An unsuccessful or bodyless reply leaves the cache, the wine and the row untouched.
        if (!response.isSuccessful() || response.body == null) {
            return;
        }
        ReviewBackend review = response.body;
        CacheStore.saveReview(review, CoreApplication.getAppUserId(), null, false);
        // Kept on the wine so that later binds of this wine in ReviewAdapter show its note.
        backend.review = review;
        // The row may have been collapsed or rebound since the request; a rebind clears the tag,
        // so a null tag skips the views.
        if (holder.personalInfoSection.getTag() != null) {
            holder.reviewNote.setText(review.getNote());
            holder.likesAndComments.setVisibility(View.VISIBLE);
            // Counts are filled only when statistics came with the review.
            if (review.activity != null && review.activity.statistics != null) {
                MatchStatusText.setLikesAndComments(review.activity.statistics.getLikes_count(),
                        review.activity.statistics.getComments_count(), holder.likesAndComments);
            }
        }
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable throwable) {
    }
}
