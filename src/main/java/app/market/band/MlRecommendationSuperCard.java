/*
 * Super card for machine-learning recommendations, with a fixed title and subtitle taken from
 * string resources.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

public class MlRecommendationSuperCard extends BaseSuperCard {

    public MlRecommendationSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SUPER_CARD_ML_RECOMMENDATION;
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.supercard_headline_ml_recommendation);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_ml_recommendation);
    }
}
