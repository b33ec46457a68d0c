/*
 * Runnable that pushes a fetched page of explore results into the explore screen. It copies the
 * currency, items and filter into the grape tags fragment, asks the activity to refresh its
 * results, updates the header for a non-empty first page, then copies the activity's display mode
 * to the fragment and refreshes it.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.Iterator;
import java.util.List;

import app.market.adapters.GrapeTagsFragment;
import androidx.collection.LongSparseArray;

public final class ExploreResultsUpdater implements Runnable {
    public final ExploreResultsActivity activity;
    public final MarketBackend marketBackend;
    public final List vintages;
    public final LongSparseArray filter;
    public final long offset;

    public ExploreResultsUpdater(ExploreResultsActivity activity, MarketBackend backend, List vintages, LongSparseArray filter, long offset) {
        this.activity = activity;
        this.marketBackend = backend;
        this.vintages = vintages;
        this.filter = filter;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ExploreResultsActivity activity = this.activity;
        MarketBackend marketBackend = this.marketBackend;
        List vintages = this.vintages;
        LongSparseArray filter = this.filter;
        long offset = this.offset;
        // With no backend response the fragment keeps whatever currency it already had.
        if (marketBackend != null) {
            activity.grapeTagsFragment.currency = marketBackend.currency;
        }
        activity.grapeTagsFragment.setItems(vintages);
        activity.grapeTagsFragment.setFilter(filter);
        activity.refreshResults();
        // Only a non-empty first page, at offset 0, reaches the header update; later pages and
        // empty results leave the header as it was.
        if (offset == 0 && !vintages.isEmpty()) {
            Iterator it = vintages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Vintage vintage = (Vintage) it.next();
                if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null && vintage.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0.0f) {
                    break;
                }
            }
            activity.updateHeader(1, 1);
        }
        GrapeTagsFragment grapeTagsFragment = activity.grapeTagsFragment;
        // Display mode is copied last, just before the fragment's own refresh.
        grapeTagsFragment.displayMode = activity.displayMode;
        grapeTagsFragment.refresh();
    }
}
