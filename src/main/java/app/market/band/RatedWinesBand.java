/*
 * Uses the last wine the user rated 4 stars or more as the reference, in place of the last scanned
 * wine; all loading, filtering and titling are inherited.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.core.SessionCounter;
import bands.BandType;
import nq.MarketContext;

/**
 * Wines of the same style as the last wine the user rated 4 stars or more.
 */
public class RatedWinesBand extends SimilarWinesBand {

    public RatedWinesBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public Vintage findReference() {
        // Returns the first user vintage in SessionCounter's order whose rating is at least 4 and
        // whose style is known. Ratings 3.5 then 4.0 pick the second; a 4.5 with no known style is
        // skipped.
        for (UserVintage userVintage : SessionCounter.getUserVintages()) {
            Review review = userVintage.getLocal_review();
            if (review != null && review.getRating() != null && review.getRating() >= 4f
                    && styleOf(userVintage.getLocal_vintage()) != null) {
                return userVintage.getLocal_vintage();
            }
        }
        return null;
    }

    @Override
    public String getBandName() {
        return "Similar wines to last rated 4 stars";
    }
}
