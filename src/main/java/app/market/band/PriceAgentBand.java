/*
 * Supplies a market band of vintages from a single explore query that asks for priced results in
 * the current locale and the stored state preference. loadItems runs the request, refreshes
 * checkout prices on the matches and converts them to vintages. It then wraps them in an
 * ImagePlaceholders adapter stored in the inherited contents field before handing that adapter to
 * the callback. A failed response, a null body or fewer than two vintages reports an error
 * instead. The other overrides return fixed title, subtitle, badge, colour scheme and band name.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import cache.CacheStore;
import nq.MarketContext;
import bands.BandType;
import bands.BandViews;
import app.network2.ApiProvider;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.LocaleCode;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import http.ApiResponse;

/**
 * Market band of vintages found by the price agent. loadData builds an ImagePlaceholders adapter
 * into contents and passes it to the callback.
 */
public class PriceAgentBand extends TypedBand<ImagePlaceholders> {
    /**
     * Context for the adapter built in loadItems and the source of the title and subtitle strings.
     */
    public final FragmentActivity activity;

    public PriceAgentBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.PRICE_AGENT_TOP_LIST;
    }

    @Override
    public synchronized void loadItems(final ResultCallback result) throws IOException {

        // Of the positional arguments, only a few are set: the locale from LocaleCode, the state
        // from the "pref_key_state" preference (null when unset), the PriceAvailabilityType value
        // and several flags; the rest stay null.
        final ApiResponse searchResult = ApiProvider.getInstance().getService().exploreUWPP(null, null, null, null,null, null, null,null, null, null, null, null,LocaleCode.getCurrent(), CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, null, true,null, null, false, null,null, null, true, true, PriceAvailabilityType.vc).execute();

        // A null response, an unsuccessful status and a null body all fall through to onError
        // below.
        if(searchResult != null && searchResult.isSuccessful() && searchResult.body != null) {
            ExploreResult data = (ExploreResult) searchResult.body;
            // Prices on the explore result are refreshed by CheckoutPriceUpdater before its
            // matches are turned into vintages.
            List<Vintage> f = VintageHelper.toVintages(CheckoutPriceUpdater.update(data, true).matches);
            // At least two vintages are required: one match gives size 1, which fails the check
            // and ends in onError, just like an empty or null list.
            if (f != null && f.size() > 1) {
                contents = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, ScreenSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT, false, BandType.PRICE_AGENT_TOP_LIST);
                contents.setVintages(f);
                contents.trackingEnabled = true;
                // The band position is copied into the adapter when the data loads.
                contents.bandPosition = getBandPosition();
                contents.bandName = "Found by Winestore price agent";
                // The same vintages are cached before the adapter goes to the callback.
                CacheStore.cacheVintages(f);
                result.onResult(contents);
                return;
            }
        }
        result.onError();
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder vh = super.createViewHolder(parent);
        // Logs a show event each time a holder is created, with this band's position.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Found by Winestore price agent", "Position of the band", getBandPosition());
        return vh;
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.price_agent_top_list_subtitle);
    }

    @Override
    public int getBadgeRes() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.found_by_soltator_price_agent);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPEVINE;
    }

    @Override
    public String getBandName() {
        return "Found by Winestore price agent";
    }
}
