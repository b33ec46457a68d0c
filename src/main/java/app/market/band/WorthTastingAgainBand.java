/*
 * Fills a wine strip with wines the user rated at least 4 that are buyable now. A wine counts as
 * buyable when its stored market price has a type in CheckoutPriceUpdater.marketPriceTypes,
 * checked after its prices are requested. The title, subtitle and tracking name are fixed.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import app.core.SessionCounter;
import app.util2.CheckoutPriceUpdater;
import bands.BandType;
import database.DaoProvider;
import nq.MarketContext;

/**
 * Wines the user rated 4 stars or more that can be bought in their market now.
 */
public class WorthTastingAgainBand extends WineStripBand {

    public WorthTastingAgainBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.WORTH_TASTING_AGAIN;
    }

    @Override
    public List<Vintage> loadWines() {
        List<Vintage> loved = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (UserVintage userVintage : SessionCounter.getUserVintages()) {
            Review review = userVintage.getLocal_review();
            Vintage vintage = userVintage.getLocal_vintage();
            // A wine needs a rated review and a vintage; the ids list drops wines rated more than
            // once, so a wine rated 4.5 twice appears once. A rating of exactly 4.0 counts.
            if (review != null && review.getRating() != null && review.getRating() >= 4f && vintage != null && !ids.contains(vintage.getId())) {
                loved.add(vintage);
                ids.add(vintage.getId());
            }
        }
        // With no loved wines, no price request is made; WineStripBand then reports an error for
        // the empty list.
        if (loved.isEmpty()) {
            return loved;
        }
        // Prices are requested for the loved wines before their availability rows are read below.
        CheckoutPriceUpdater.updatePrices(ids);
        List<Vintage> buyable = new ArrayList<>();
        for (Vintage vintage : loved) {
            PriceAvailability availability = DaoProvider.getPriceAvailabilityDao().load(vintage.getId());
            // A wine without an availability row or a market price is left out.
            if (availability != null && availability.getMarketPrice() != null
                    && CheckoutPriceUpdater.marketPriceTypes.contains(availability.getMarketPrice().getType())) {
                buyable.add(vintage);
            }
        }
        return buyable;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.worth_tasting_again);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.worth_tasting_again_subtitle);
    }

    @Override
    public String getBandName() {
        // A fixed English name used for tracking, whatever the display language.
        return "Worth tasting again";
    }
}
