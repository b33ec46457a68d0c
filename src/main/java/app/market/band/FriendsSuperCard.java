/*
 * A super card band of the friends' favorites type whose title and headline come from string
 * resources; everything else it does comes from BaseSuperCard.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

/**
 * Super card of the market: Wines the user's friends rate highly.
 */
public class FriendsSuperCard extends BaseSuperCard {
    public FriendsSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.FRIENDS_FAVORITES;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_friends);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.supercard_headline_friends);
    }
}
