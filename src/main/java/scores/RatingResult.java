package scores;

/**
 * A rating given to a wine: the rating (null when removed) and the vintage year it was given for.
 */
public class RatingResult {
    public final Float rating;
    public final String year;

    public RatingResult(Float rating, String year) {
        this.rating = rating;
        this.year = year;
    }
}
