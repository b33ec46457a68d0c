/*
 * Supplies the top-list super card's band type and its title and subtitle, read from string
 * resources through the activity field; everything else is inherited from BaseSuperCard.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

/**
 * Super card of the market: The best rated wines of the user's region.
 */
public class TopListSuperCard extends BaseSuperCard {
    public TopListSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SUPER_CARD_TOP_LIST;
    }

    @Override
    public String getTitle() {
        // The string is resolved on each call, so it follows the activity's current resources
        // rather than a copy kept in the card.
        return activity.getString(R.string.supercard_title_top_list);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.supercard_headline_top_list);
    }
}
