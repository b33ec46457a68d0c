package app.reviewadapters;

import com.soltator.databasemanager.vivinomodels.Review;

/**
 * The friends' reviews section of a wine page: like the other review sections, and also marks
 * the review written for the user's own vintage of the wine ({@link #userVintageId}).
 */
public class FriendReviewsAdapter extends ReviewsAdapter {
    /** Local id of the signed-in user's vintage of this wine; null when they have none. */
    public Long userVintageId;

    @Override
    public boolean isOwnReview(Review review) {
        if (userVintageId != null && userVintageId.equals(review.getUser_vintage_id())) {
            return true;
        }
        return super.isOwnReview(review);
    }
}
