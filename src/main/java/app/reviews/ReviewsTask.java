package app.reviews;

import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.dispatch.CallbackTask;
import app.reviewadapters.FriendReviewsAdapter;
import app.reviewadapters.ReviewsAdapter;

/**
 * The review sections of a wine page (helpful, latest and friends' reviews): binds the reviews
 * cached for the wine (CallbackTask kind 5), again each time the wine's reviews are refreshed.
 */
public class ReviewsTask implements reviews.ReviewsTask.Listener {

    /** Whose page it is: the signed-in user (null when signed out) and the wine. */
    public static final class Params {
        public final Long userId;
        public final long wineId;

        public Params(Long userId, long wineId) {
            this.userId = userId;
            this.wineId = wineId;
        }
    }

    public final Params params;
    public final UserVintage userVintage;
    /** The sections' header, with the friends' avatars (R.id.friends). */
    public final View headerView;
    public final ReviewsBinder.ReviewsSnapshot snapshot;
    public final ReviewsAdapter helpfulAdapter = new ReviewsAdapter();
    public final ReviewsAdapter latestAdapter = new ReviewsAdapter();
    public final FriendReviewsAdapter friendsAdapter = new FriendReviewsAdapter();

    public ReviewsTask(Params params, UserVintage userVintage, View headerView, ReviewsBinder.ReviewsSnapshot snapshot) {
        this.params = params;
        this.userVintage = userVintage;
        this.headerView = headerView;
        this.snapshot = snapshot;
        snapshot.recyclerView.setAdapter(new ConcatAdapter(helpfulAdapter, latestAdapter, friendsAdapter));
    }

    /** Shows the cached reviews (on the UI thread). */
    public void bind() {
        new CallbackTask(this, snapshot, 5).run();
        helpfulAdapter.notifyDataSetChanged();
        latestAdapter.notifyDataSetChanged();
        friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReviewsRefreshed(reviews.ReviewsTask task) {
        bind();
    }
}
