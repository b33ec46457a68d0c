package app.rating;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

/** The community ratings of a vintage, as stored with it. */
public final class VintageRatings {

    private VintageRatings() {
    }

    /** The vintage's average rating, or 0 when it has none. */
    public static float getRatingsAverage(Vintage vintage) {
        VintageStatistics statistics = vintage.getLocal_statistics();
        return statistics != null && statistics.getRatings_average() != null ? statistics.getRatings_average() : 0f;
    }
}
