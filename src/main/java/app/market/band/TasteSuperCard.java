/*
 * Supplies the taste super card's band type and its title and subtitle, read from string resources
 * through the activity field; everything else is inherited from BaseSuperCard.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

/**
 * Super card of the market: Wines picked from the user's own ratings.
 */
public class TasteSuperCard extends BaseSuperCard {
    public TasteSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SUPER_CARD_TASTE;
    }

    @Override
    public String getTitle() {
        // The string is resolved on each call, so it follows the activity's current resources
        // rather than a copy kept in the card.
        return activity.getString(R.string.supercard_title_taste);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.supercard_headline_taste);
    }
}
