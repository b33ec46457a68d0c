/*
 * Super card for the user's favourite regional style; its subtitle names the style taken from the
 * first card item's metadata.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import app.util2.FeatureFlag;
import nq.MarketContext;

public class FavouriteRegionalStyleSuperCard extends BaseSuperCard {
    public FavouriteRegionalStyleSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
    }

    @Override
    public String getSubtitle() {
        // Assumes at least one item is loaded. With the feature flag on, it returns a fixed
        // two-line English text; otherwise a localized string. Missing style metadata yields an
        // empty subtitle.
        BaseSuperCard.CardItem first = (BaseSuperCard.CardItem) getItem(0);
        if (first.metadata != null && first.metadata.wine_style != null) {
            if(isEnabled(FeatureFlag.favorite_regional_style)){
                return String.format("More of what you like\nTop rated %s", first.metadata.wine_style.getName());
            }
            return activity.getString(R.string.supercard_headline_favourite_regional_style, first.metadata.wine_style.getName());
        }
        return "";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_favourite_regional_style);
    }
}
