package rating;

import java.util.concurrent.atomic.AtomicReference;

import scores.RatingResult;

/**
 * Keeps the latest rating result delivered to it, for the code waiting on the rating.
 */
public class RatingCallback {
    public final AtomicReference<RatingResult> ratingRef = new AtomicReference<>();
}
