/*
 * Builds a market band of wines the user already has, limited to those the market currently
 * prices. load reads the user's vintages, records their local ratings and asks the price updater
 * for availability. It caches the returned prices inside one database transaction and keeps the
 * vintages whose price type is a market type. Two or more such wines, trimmed to fifty, fill the
 * band with ratings, prices and averages; fewer show the empty state. createViewHolder attaches
 * the list and reports a show event with the wine count from the last load.
 */
package app.ui.lists;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import app.callbacks.OperationCallback;
import app.core.SessionCounter;
import app.util2.ScreenSource;
import app.util2.CheckoutPriceUpdater;

import bands.BandViews;

import sections.BinderHost;

import cache.CacheStore;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import database.DaoProvider;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorthTastingAgainBand extends app.ui.lists.BaseBand {
    /**
     * Number of wines shown after the last load that had content; it is 0 before any such load and
     * is left unchanged when a load ends empty.
     */
    public int numberOfWines;
    /**
     * Vintage id to the user's local rating, in the order of the user vintage list.
     */
    public LinkedHashMap<Long, Float> ratingsByVintageId = new LinkedHashMap<>();
    public int titleResId = R.string.worth_tasting_again;
    /**
     * Event for the show report in createViewHolder; actionBandType and worthTastingType below are
     * passed to addBand.
     */
    public Analytics.AnalyticsEvent bandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
    public Analytics.AnalyticsEvent actionBandType = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
    public ScreenSource worthTastingType = ScreenSource.MARKET_WORTH_TASTING_AGAIN;

    public WorthTastingAgainBand(BinderHost host, FragmentActivity activity, FragmentManager fragmentManager) {
        super(host);
        this.hostActivity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup viewGroup) {
        BandViews.BandViewHolder viewHolder = super.createViewHolder(viewGroup);

        attachAdapter(viewHolder.recyclerView);

        // configureLayout runs only once a load has created the list adapter; before that, the
        // holder gets no layout setup.
        if (listAdapter != null) {
            configureLayout(0, 3, null);
        }

        // The position comes from the owning adapter, so the band must already be part of it when
        // a holder is created.
        Serializable[] params = new Serializable[] { "Band type", "Worth tasting again",
            "Position of the band", adapter.getSectionStart(this),
            "Layout", layoutName(listAdapter) , "Number of wines", numberOfWines };

        Analytics.getInstance().track(bandType, params);

        return viewHolder;
    }

    @Override
    public String getTitle() {
        return this.hostActivity.getString(this.titleResId);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    /**
     * Synchronized, so two loads on the same band cannot interleave their writes to the map, the
     * list adapter and the database transaction.
     */
    @Override
    public synchronized void load(OperationCallback callback) throws IOException {
        loaded = false;
        this.callback = callback;
        List<UserVintage> userVintages = SessionCounter.getUserVintages();

        ArrayList<Vintage> localVintages = new ArrayList<>();

        // The map is handed to contents by reference below, so a new map is built here and the
        // ratings of the last shown list stay untouched.
        ratingsByVintageId = new LinkedHashMap<>();
        if (!userVintages.isEmpty()) {
            // Only the first 500 user vintages get a rating. A repeated vintage id keeps its first
            // position but takes the later rating.
            for (int i = 0; i < userVintages.size() && i < 500; i++) {
                Long vintageId = userVintages.get(i).getVintage_id();
                // A vintage without a local review is stored with rating 0.0 rather than skipped.
                final float rating = userVintages.get(i).getLocal_review() == null ? 0.0f : userVintages.get(i).getLocal_review().getRating();
                ratingsByVintageId.put(vintageId, rating);
            }

            // Ids come from the whole list, not just the first 500, but only from entries that
            // have both an id and a cached local vintage.
            ArrayList<Long> ids = new ArrayList<>();
            for (UserVintage userVintage : userVintages) {
                if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                    ids.add(userVintage.getVintage_id());
                }
            }

            PriceAvailabilityResponse response;

            response = CheckoutPriceUpdater.updatePrices(ids);

            // A null response, or one without a vintages map, goes straight to the empty state.
            if (response != null && (response.vintages != null)) {
                //Cache available data
                DaoProvider.beginTransaction();
                try {
                    for (long vintage: response.vintages.keySet()) {

                        Vintage local=DaoProvider.getVintageDao().load(vintage);
                        // A vintage returned by the server but missing locally is neither cached
                        // nor shown.
                        if (local!=null) {
                            PriceAvailabilityBackend backend = response.vintages.get(vintage);

                            //cache price
                            CheckoutPriceUpdater.update(vintage, backend, response.market);

                            // A vintage is kept only when its backend entry has a price whose type
                            // is one of the market price types.
                            if ((backend != null && backend.price != null) && (CheckoutPriceUpdater.marketPriceTypes.contains(backend.price.type))) {
                                localVintages.add(local);
                            }
                        }
                    }

                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }

                // Fewer than two kept wines shows the empty state; more than fifty are cut to the
                // first fifty in the order the loop added them.
                if (localVintages.size() >= 2) {
                    if (localVintages.size() > 50) {
                        localVintages.subList(50, localVintages.size()).clear();
                    }

                    this.addBand(localVintages, hostActivity, fragmentManager, actionBandType, worthTastingType);
                    this.listAdapter.sortKey ="Worth tasting again";
                    this.listAdapter.cacheYears(userVintages);
                    this.listAdapter.ratings = ratingsByVintageId;
                    this.listAdapter.showRatings=true;
                    this.listAdapter.showPrice = true;
                    this.listAdapter.showAverage = true;
                    CacheStore.cacheVintages(localVintages);

                    // Set before showContent, so a later createViewHolder reports the trimmed
                    // count, at most 50.
                    numberOfWines = localVintages.size();
                    this.showContent();
                } else {
                    this.showEmpty();
                }
            } else {
                this.showEmpty();
            }
        } else {
            this.showEmpty();
        }
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }
}
