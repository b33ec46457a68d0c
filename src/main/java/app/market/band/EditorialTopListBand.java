/*
 * Reuses the top list loading of its parent but asks for editorial lists. When the chosen list has
 * no name, the band is titled with the handpicked string instead.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.R;

import bands.BandType;
import nq.MarketContext;

/**
 * A top list put together by the editors for the user's region.
 */
public class EditorialTopListBand extends ComputationalTopListBand {

    public EditorialTopListBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.EDITORIAL_TOP_LISTS;
    }

    @Override
    public String getTopListType() {
        // The parent's loadWines sends this value as the list type, so this override alone changes
        // which lists are fetched.
        return "editorial";
    }

    @Override
    public String getTitle() {
        return topList != null && topList.getName() != null ? topList.getName()
                : activity.getString(R.string.handpicked_top_lists);
    }

    @Override
    public String getBandName() {
        return "Editorial top list";
    }
}
