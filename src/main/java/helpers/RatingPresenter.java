package helpers;

/**
 * Shows the user's own rating of a wine while it is being given.
 */
public final class RatingPresenter {
    private RatingPresenter() {
    }

    /** A view that shows the rating: hidden, back to the stored rating (null), or the given one. */
    public interface RatingListener {
        void updateRatingView(Float rating, String year, boolean hidden);
    }
}
