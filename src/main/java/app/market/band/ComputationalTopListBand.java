/*
 * Shows a strip of wines from the first usable top list of a given type for the user's country and
 * state. loadWines fetches the lists, keeps the chosen one in topList, and turns its vintages into
 * the band's wines through saveAndList. getTitle and getSubtitle read topList afterwards, so until
 * a list is chosen the title falls back to a string resource and the subtitle to null. Subclasses
 * change which lists are fetched by overriding getTopListType.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import bands.BandType;
import com.soltator.marketsection.R;
import http.ApiResponse;
import nq.MarketContext;

/**
 * The best rated wines of the user's region: the first of its computed top lists.
 */
public class ComputationalTopListBand extends WineStripBand {
    /** The top list shown, once loaded. */
    public TopListBackend topList;

    public ComputationalTopListBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.COMPUTATIONAL_TOP_LISTS;
    }

    /** The type of top lists the band shows. */
    public String getTopListType() {
        return "computational";
    }

    @Override
    public List<Vintage> loadWines() throws IOException {
        // execute blocks until the response arrives. An unsuccessful response or a missing body
        // yields an empty list instead of an exception.
        ApiResponse<List<TopListBackend>> response = ApiProvider.getInstance().getApi().getTopLists(CoreApplication.getAppUserId(),
                getTopListType(), ApiProvider.getCountryCode(), ApiProvider.getStateCode(), true).execute();
        if (!response.isSuccessful() || response.body == null) {
            return new ArrayList<>();
        }
        for (TopListBackend list : response.body) {
            // A list qualifies only with at least two items. For example, a list holding one item
            // is skipped and the next list in the response is tried.
            if (list != null && list.items != null && list.items.size() > 1) {
                // topList is set before the vintages are gathered, so the title follows this list
                // even when none of its items carries a vintage and the strip ends up empty.
                topList = list;
                List<VintageBackend> vintages = new ArrayList<>();
                for (TopListItem item : list.items) {
                    if (item.getVintage() != null) {
                        vintages.add(item.getVintage());
                    }
                }
                return saveAndList(vintages);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public String getTitle() {
        // Falls back to the region string when no list was chosen or the chosen list has no name.
        return topList != null && topList.getName() != null ? topList.getName()
                : activity.getString(R.string.top_rated_in_your_region);
    }

    @Override
    public String getSubtitle() {
        return topList != null ? topList.getDescription() : null;
    }

    @Override
    public String getBandName() {
        return "Computational top list";
    }
}
