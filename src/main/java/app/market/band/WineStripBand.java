/*
 * Shared base for market bands that show one strip of wines. Subclasses pick the wines in
 * loadWines; loadItems caps them at MAX_WINES, asks for their prices, caches them and wraps them
 * in an ImagePlaceholders adapter that becomes the band's item. The static explore and saveAndList
 * helpers fetch wines from the explore endpoint and swap each for its locally stored copy when
 * there is one; VintageListBand uses explore for its campaign strips.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.network2.ApiProvider;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.VintageHelper;
import bands.BandViews;
import cache.CacheStore;
import database.DaoProvider;
import http.ApiResponse;
import nq.MarketContext;

/**
 * A market band showing a strip of wines with the common band header. loadWines picks the wines
 * (off the UI thread); the band shows when there are at least two.
 */
public abstract class WineStripBand extends TypedBand<ImagePlaceholders> {
    /**
     * Cap on wines per strip, and also the page size asked of the explore endpoint.
     */
    public static final int MAX_WINES = 20;

    public final FragmentActivity activity;

    public WineStripBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    /** The wines of the band, or an empty list. */
    public abstract List<Vintage> loadWines() throws IOException;

    @Override
    public void loadItems(ResultCallback callback) throws IOException {
        List<Vintage> wines = loadWines();
        // Fewer than two wines (null, empty or a single wine) reports an error instead of a
        // result.
        if (wines == null || wines.size() < 2) {
            callback.onError();
            return;
        }
        if (wines.size() > MAX_WINES) {
            // A copy rather than a subList view, so the strip does not depend on the loaded list;
            // for example, 35 wines become the first 20.
            wines = new ArrayList<>(wines.subList(0, MAX_WINES));
        }
        List<Long> ids = new ArrayList<>(wines.size());
        for (Vintage vintage : wines) {
            ids.add(vintage.getId());
        }
        // Prices are asked for only the capped wines' ids, before the strip is built.
        CheckoutPriceUpdater.updatePrices(ids);
        CacheStore.cacheVintages(wines);

        ImagePlaceholders strip = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false,
                activity.getSupportFragmentManager(), getBandType());
        strip.setVintages(wines);
        strip.trackingEnabled = true;
        strip.bandName = getBandName();
        strip.bandPosition = getBandPosition();
        // Stored in the inherited contents field as well as handed to the callback.
        contents = strip;
        callback.onResult(strip);
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder holder = super.createViewHolder(parent);
        // The show event is tracked each time a holder is created, not on each bind.
        trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_BAND);
        return holder;
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {
        // The item is the ImagePlaceholders strip itself, set directly as the inner list's
        // adapter.
        holder.recyclerView.setAdapter(getItem(position));
    }

    /** Runs an explore query (path and query of the explore endpoint) and stores its wines. */
    public static List<Vintage> explore(String query) throws IOException {
        ApiResponse<ExploreResult> response = ApiProvider.getInstance().getApi().explore(query, MAX_WINES).execute();
        // A failed status or an empty body yields an empty list rather than an exception.
        if (!response.isSuccessful() || response.body == null) {
            return new ArrayList<>();
        }
        return saveAndList(CheckoutPriceUpdater.update(response.body, true).vintages);
    }

    /** Stores backend vintages and returns them as stored. */
    public static List<Vintage> saveAndList(List<?> backendVintages) {
        List<Vintage> stored = new ArrayList<>();
        if (backendVintages == null) {
            return stored;
        }
        for (Vintage vintage : VintageHelper.toVintages(backendVintages)) {
            // Vintages without an id are dropped; for the rest, the row loaded from the local
            // database is preferred over the freshly converted one.
            if (vintage.getId() != null) {
                Vintage local = DaoProvider.getVintageDao().load(vintage.getId());
                stored.add(local != null ? local : vintage);
            }
        }
        return stored;
    }
}
