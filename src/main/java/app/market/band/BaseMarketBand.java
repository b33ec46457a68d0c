package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.ScreenSource;
import bands.BandType;
import bands.BandViews;
import cache.CacheStore;
import nq.MarketContext;

/**
 * A market band about wine styles picked for the user (one running low in the cellar, new ones to
 * explore): the subclass finds the styles, the band shows a strip of their best wines.
 */
public abstract class BaseMarketBand extends TypedBand<ImagePlaceholders> {
    /** The screen (the band's market context stays in BaseBannerBand's field). */
    public final FragmentActivity context;
    public final FragmentActivity activity;
    public final Analytics.AnalyticsEvent event;
    /** The name of the style the band is about, once loaded. */
    public String styleName;

    public BaseMarketBand(MarketContext marketContext, FragmentActivity activity, Analytics.AnalyticsEvent event) {
        super(marketContext);
        this.context = activity;
        this.activity = activity;
        this.event = event;
    }

    /** Where wines opened from the band come from. */
    public abstract ScreenSource getBandKind();

    /** The band's line under its title; source is the one given with the band (or null). */
    public abstract String getSubtitle(String source);

    /** The id of what the band is about, or null. */
    public abstract Long getSourceId();

    /** The style the band is about when known, else the band's name. */
    @Override
    public String getTitle() {
        return styleName != null ? styleName : getBandName();
    }

    @Override
    public String getSubtitle() {
        return getSubtitle((String) null);
    }

    /**
     * Shows the best wines of the styles (explore, rated best first): their strip goes to the
     * callback, or an error when fewer than two are found.
     */
    public void respondWithItems(ResultCallback callback, List<Long> wineStyleIds, BandType bandType) throws IOException {
        if (wineStyleIds == null || wineStyleIds.isEmpty()) {
            callback.onError();
            return;
        }
        StringBuilder query = new StringBuilder("explore?order_by=ratings_average&order=desc");
        for (Long id : wineStyleIds) {
            query.append("&wine_style_ids[]=").append(id);
        }
        List<Vintage> wines = WineStripBand.explore(query.toString());
        if (wines.size() < 2) {
            callback.onError();
            return;
        }
        if (wines.size() > WineStripBand.MAX_WINES) {
            wines = new ArrayList<>(wines.subList(0, WineStripBand.MAX_WINES));
        }
        List<Long> ids = new ArrayList<>(wines.size());
        for (Vintage vintage : wines) {
            ids.add(vintage.getId());
        }
        CheckoutPriceUpdater.updatePrices(ids);
        CacheStore.cacheVintages(wines);
        ImagePlaceholders strip = new ImagePlaceholders(activity, event, getBandKind(), false,
                activity.getSupportFragmentManager(), bandType != null ? bandType : getBandType());
        strip.setVintages(wines);
        strip.trackingEnabled = true;
        strip.bandName = getBandName();
        strip.bandPosition = getBandPosition();
        contents = strip;
        callback.onResult(strip);
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {
        holder.recyclerView.setAdapter(getItem(position));
    }
}
