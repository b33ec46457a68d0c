/*
 * Shows a band of vintages for one selection, filtered by wine type. The title resource decides
 * the type and the icon: best_reds_for_you selects the red type id and red icon,
 * best_whites_for_you selects the white ones, and any other title sends no type id and returns
 * icon 0. load runs the explore query on the calling thread, updates prices for the matches and
 * builds the band from the resulting vintages. It then fills the list adapter, logs a storefront
 * band event under the resolved title and shows content. Any failure along the way ends in
 * showEmpty.
 */
package cart.upsell;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import bands.BandViews;
import sections.BinderHost;
import app.callbacks.OperationCallback;
import http.ApiResponse;
import app.network2.ApiProvider;
import app.ui.lists.BaseBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.LocaleCode;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

public class WineTypeBand extends BaseBand {
    public final long selectionId;
    public int titleRes;
    public ScreenSource bandOptions;
    /**
     * The title string, resolved once in the constructor and used as the analytics band type.
     */
    public String bandType;

    public WineTypeBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long selectionId, int titleRes, AnalyticsEvent event, ScreenSource options) {
        super(host);

        this.hostActivity = activity;
        this.fragmentManager = manager;
        this.selectionId = selectionId;
        bandOptions = options;

        bandType = activity.getString(titleRes);
        this.titleRes = titleRes;
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder holder = super.createViewHolder(parent);

        attachAdapter(holder.recyclerView);
        // listAdapter exists only after load has built the band, so an empty band skips the layout
        // setup.
        if (listAdapter != null) {
            configureLayout(0, 3, null);
        }

        return holder;
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {

    }

    @Override
    public int getIconRes() {
        if (titleRes == R.string.best_reds_for_you) {
            return R.drawable.red;
        } else if (titleRes == R.string.best_whites_for_you) {
            return R.drawable.white;
        } else {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(titleRes);
    }

    @Override
    public void load(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;

        SoltatorGoRestInterface restInterface = ApiProvider.getInstance().getRestInterface();
        final String currentCountry = LocaleCode.getCurrent();
        final CoreApplication context = CoreApplication.instance;
        final SharedPreferences defaultPrefs = context.getPreferences();
        // Null when no state has been stored.
        final String selectedState = defaultPrefs.getString("pref_key_state", null);

        // For a title other than reds or whites the list stays empty and is sent empty, not null.
        List<Integer> wineTypeIDs = new ArrayList<Integer>();
        if (titleRes == R.string.best_reds_for_you) {
            wineTypeIDs.add(WineType.RED.getId());
        } else if (titleRes == R.string.best_whites_for_you) {
            wineTypeIDs.add(WineType.WHITE.getId());
        }

        ApiResponse<ExploreResult> response;

        // execute() returns the finished response, so load blocks its thread, and an IOException
        // passes out to the caller.
        response = restInterface.exploreUWPP(null,
                wineTypeIDs, null, null, null,
                null, Collections.singletonList(selectionId), null, null, null,
                null, null, currentCountry, selectedState, null, null,
                null, null, null, null, null, null,
                null, null, 0, null, null, null, null,
                null, null, false, null, null, null, false,
                false, null).execute();
        if (response != null && response.isSuccessful()) {
            ExploreResult result = response.body;
            // An unsuccessful response, or a missing body, currency or match list, skips to
            // showEmpty.
            if (result != null && result.market.currency != null && result.matches != null && !result.matches.isEmpty()) {
                // Prices are updated across all matches before they become the band's vintages.
                CheckoutPriceUpdater.Result cpu = CheckoutPriceUpdater.update(result, true);
                addBand(VintageHelper.toVintages(cpu.vintages), hostActivity, fragmentManager,
                        AnalyticsEvent.MARKET_ACTION_BAND, bandOptions);
                listAdapter.selectionId = selectionId;
                listAdapter.loadCountry(true);
                listAdapter.highlighted = true;
                // Unlike TopPicksBand, which stores the job's facets, this adapter's data is the
                // whole price-update result.
                listAdapter.data = cpu;

                Analytics.getInstance().trackEvent(AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND,
                        "Band type", bandType,
                        "Layout", layoutName(listAdapter));

                showContent();

                return;
            }
        }

        // Not valid
        showEmpty();
    }
}
