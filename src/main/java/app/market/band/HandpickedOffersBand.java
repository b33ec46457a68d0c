/*
 * Fills a wine strip with discounted wines from the explore endpoint, best rated first, and marks
 * the band with the discount badge. The titles come from string resources.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import bands.BandType;
import nq.MarketContext;

/**
 * Discounted wines of the user's market, best rated first.
 */
public class HandpickedOffersBand extends WineStripBand {

    public HandpickedOffersBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public List<Vintage> loadWines() throws IOException {
        // When the state code is unknown, the query is sent without a state filter; otherwise the
        // code is appended as state_code.
        String state = ApiProvider.getStateCode();
        return explore("explore/vintages?discounted_only=true&order_by=ratings_average&order=desc"
                + (state != null ? "&state_code=" + state : ""));
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.handpicked_offers);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.handpicked_offers_subtitle);
    }

    @Override
    public int getBadgeRes() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getBandName() {
        return "Handpicked offers";
    }
}
