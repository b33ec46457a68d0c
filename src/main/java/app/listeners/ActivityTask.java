/*
 * Runs one of two background jobs chosen by taskType, which is set by the constructor used. Type 0
 * reads the explore filters from the ExploreResultsActivity's intent extras and settles the price
 * range and currency. It then builds an ExploreQuery on the activity, runs the paged search and
 * stores the returned vintages in the local database inside one transaction. It tracks analytics
 * and hands the results to ExploreResultsUpdater on the UI thread. Type 1 fetches the wine club
 * list, finds the club whose id came in the page field, and posts it with its subscription info to
 * the callback, or posts an error that closes the screen.
 */
package app.listeners;

import http.ApiResponse;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.ActivityCallback;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.prices.PriceRangeStore;
import app.util2.CheckoutPriceUpdater;
import app.util2.LocaleCode;
import app.util2.ExploreRepository;
import app.util2.VintageHelper;
import checkout.RecyclerAnimationHelper;
import app.holder.FacetsFilter;
import app.holder.IntBox;
import app.network2.ApiProvider;
import uo.ExploreQuery;
import app.market.adapters.GrapeTagsFragment;
import database.DaoProvider;
import analytics.Analytics;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ActivityTask implements Runnable {
    /**
     * 0 selects the explore search; the only other value the constructors set is 1, and run sends
     * every value other than 0 to the wine club lookup.
     */
    public final int taskType;
    /**
     * For type 0 this is the zero-based results page; for type 1 it carries the wine club id
     * instead.
     */
    public final long page;
    /**
     * Holds the ExploreResultsActivity for type 0 or the RecyclerAnimationHelper.Callback for type
     * 1; run casts it according to taskType.
     */
    public final Object payload;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) this.payload;
                long page = this.page;
                Objects.requireNonNull(exploreResultsActivity);
                // Posts a sticky FacetsFilter(false) before searching; the sticky post at the end
                // of the try, or the one in the catch, replaces it with the activity's facets,
                // since EventBus keeps only the latest sticky event of a type.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(false));
                // Every filter below is optional. A missing key leaves its value null, and the
                // search gets that null, except vc_only, which defaults to false.
                Bundle extras = exploreResultsActivity.getIntent().getExtras();
                List styles = extras.containsKey("styles") ? (List) extras.getSerializable("styles") : null;
                List typeIds = null;
                List wineTypes = extras.containsKey("types") ? (List) extras.getSerializable("types") : null;
                // Converts the WineType list into their numeric ids in the same order; with no
                // types extra, typeIds stays null.
                if (wineTypes != null) {
                    typeIds = new ArrayList(wineTypes.size());
                    Iterator it = wineTypes.iterator();
                    while (it.hasNext()) {
                        typeIds.add(Integer.valueOf(((WineType) it.next()).number()));
                    }
                }
                List countries = extras.containsKey("countries") ? (List) extras.getSerializable("countries") : null;
                List grapes = extras.containsKey("grapes") ? (List) extras.getSerializable("grapes") : null;
                List foods = extras.containsKey("foods") ? (List) extras.getSerializable("foods") : null;
                List regions = extras.containsKey("regions") ? (List) extras.getSerializable("regions") : null;
                List bottleSizeIds = extras.containsKey("bottle_size_ids") ? (List) extras.getSerializable("bottle_size_ids") : null;
                Float minRating = extras.containsKey("min_rating") ? Float.valueOf(extras.getFloat("min_rating", 0.0f)) : null;
                List wineYears = extras.containsKey("wine_years") ? (List) extras.getSerializable("wine_years") : null;
                Boolean wsa = extras.containsKey("wsa") ? (Boolean) extras.getSerializable("wsa") : null;
                Integer wsaYear = extras.containsKey("wsa_year") ? (Integer) extras.getSerializable("wsa_year") : null;
                Boolean natural = extras.containsKey("natural") ? (Boolean) extras.getSerializable("natural") : null;
                Float priceMin = extras.containsKey("price_min") ? Float.valueOf(extras.getFloat("price_min", 0.0f)) : null;
                Float priceMax = extras.containsKey("price_max") ? Float.valueOf(extras.getFloat("price_max", Float.MAX_VALUE)) : null;
                Currency currency = extras.containsKey("currency") ? (Currency) extras.getSerializable("currency") : null;
                boolean vcOnly = extras.containsKey("vc_only") ? extras.getBoolean("vc_only", false) : false;
                // recent_history_currency replaces the currency only when both are present, both
                // codes are non-empty and they differ; with no currency extra it is not taken, and
                // the locale currency is used below.
                if (extras.containsKey("recent_history_currency")) {
                    Currency recentCurrency = (Currency) extras.getSerializable("recent_history_currency");
                    if (currency != null && !TextUtils.isEmpty(currency.getCurrencyCode()) && !TextUtils.isEmpty(recentCurrency.getCurrencyCode()) && !recentCurrency.getCurrencyCode().equals(currency.getCurrencyCode())) {
                        currency = recentCurrency;
                    }
                }
                // The user's saved price range may be null; it is read here so both branches below
                // can use it.
                PriceRange range = PriceRangeStore.getPriceRange();
                // The locale currency is the fallback when no extra supplied a currency.
                if (currency == null) {
                    currency = LocaleCode.getCurrency();
                }
                // A range from the extras counts when both bounds are given, or in xdo mode when
                // at least one is. Example: price_min 10 without price_max is used only in xdo
                // mode; otherwise the saved range, if any, replaces both bounds.
                if ((priceMin != null && priceMax != null) || (exploreResultsActivity.xdoMode && (priceMin != null || priceMax != null))) {
                    // Remember the requested price range as the user's price range
                    if (range != null) {
                        range.currency = currency;
                        // Bounds are rounded to whole numbers for storage, and a missing bound
                        // keeps the saved one; e.g. priceMin 12.6 with no priceMax stores minimum
                        // 13 and the old maximum.
                        range.price_range.minimum = priceMin != null ? Math.round(priceMin.floatValue()) : range.price_range.minimum;
                        range.price_range.maximum = priceMax != null ? Math.round(priceMax.floatValue()) : range.price_range.maximum;
                        // Persists the updated range as JSON under PREF_KEY_USER_PRICE_RANGE;
                        // apply writes to disk asynchronously.
                        CoreApplication.instance.getPreferences().edit().putString("PREF_KEY_USER_PRICE_RANGE", new Gson().toJson(range, PriceRange.class)).apply();
                    }
                } else if (range != null) {
                    // Fall back to the user's saved price range
                    Range priceRange = range.price_range;
                    if (priceRange != null) {
                        priceMin = (float) priceRange.minimum;
                        priceMax = (float) range.price_range.maximum;
                        // Writes the saved bounds back into the intent, so a later run on this
                        // activity reads them as explicit extras and takes the first branch.
                        exploreResultsActivity.getIntent().putExtra("price_min", priceMin);
                        exploreResultsActivity.getIntent().putExtra("price_max", priceMax);
                        GrapeTagsFragment grapeTagsFragment = exploreResultsActivity.grapeTagsFragment;
                        // Keeps the tag fragment's price bounds in line with the query, then posts
                        // a task to the activity's handler.
                        grapeTagsFragment.priceMin = priceMin;
                        grapeTagsFragment.priceMax = priceMax;
                        exploreResultsActivity.handler.post(new androidx.appcompat.widget.p0_2(exploreResultsActivity, 4));
                    }
                }
                // vc_only selects the vc availability type, and a merchant_type extra equal to vc
                // does the same; xdo mode overrides both with xdo.
                PriceAvailabilityType priceAvailabilityType = Boolean.TRUE.equals(vcOnly) ? PriceAvailabilityType.vc : null;
                PriceAvailabilityType merchantType = priceAvailabilityType;
                if (extras.containsKey("merchant_type") && PriceAvailabilityType.vc.toString().equals(extras.getString("merchant_type", null))) {
                    merchantType = PriceAvailabilityType.vc;
                }
                if (exploreResultsActivity.xdoMode) {
                    merchantType = PriceAvailabilityType.xdo;
                }
                List<VintageBackend> vintages;
                androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices;
                MarketBackend marketBackend;
                ArrayList results;
                try {
                    // The taste ranges stay null unless a we_search extra supplies them.
                    PairF acidity = null;
                    PairF fizziness = null;
                    PairF intensity = null;
                    PairF sweetness = null;
                    PairF tannin = null;
                    if (extras.containsKey("we_search")) {
                        WineExplorerSearch weSearch = (WineExplorerSearch) extras.getSerializable("we_search");
                        acidity = weSearch.getAcidity();
                        fizziness = weSearch.getFizziness();
                        intensity = weSearch.getIntensity();
                        sweetness = weSearch.getSweetness();
                        tannin = weSearch.getTannin();
                    }
                    // Each run replaces the activity's ExploreQuery, so its fields reflect only
                    // this run's filters.
                    exploreResultsActivity.exploreQuery = new ExploreQuery();
                    // The primary and secondary filters are sent as one-element lists, or as null
                    // when the activity has none.
                    exploreResultsActivity.exploreQuery.primaryFilterIds = exploreResultsActivity.primaryFilterId != null ? Collections.singletonList(exploreResultsActivity.primaryFilterId) : null;
                    exploreResultsActivity.exploreQuery.secondaryFilterIds = exploreResultsActivity.secondaryFilterId != null ? Collections.singletonList(exploreResultsActivity.secondaryFilterId) : null;
                    exploreResultsActivity.exploreQuery.minRating = minRating;
                    exploreResultsActivity.exploreQuery.priceMin = priceMin;
                    exploreResultsActivity.exploreQuery.priceMax = priceMax;
                    exploreResultsActivity.exploreQuery.currency = currency;
                    CoreApplication.instance.getPreferences().getString("pref_key_state", null);
                    exploreResultsActivity.exploreQuery.acidity = acidity;
                    exploreResultsActivity.exploreQuery.fizziness = fizziness;
                    exploreResultsActivity.exploreQuery.intensity = intensity;
                    exploreResultsActivity.exploreQuery.sweetness = sweetness;
                    exploreResultsActivity.exploreQuery.tannin = tannin;
                    // In xdo mode xdoFilter is set to 0; otherwise it stays null.
                    exploreResultsActivity.exploreQuery.xdoFilter = exploreResultsActivity.xdoMode ? Integer.valueOf(0) : null;
                    exploreResultsActivity.exploreQuery.priceAvailabilityType = merchantType;
                    exploreResultsActivity.exploreQuery.additionalFilter = exploreResultsActivity.additionalFilter;
                    ExploreQuery exploreQuery = exploreResultsActivity.exploreQuery;
                    exploreQuery.vcOnly = vcOnly;
                    marketBackend = null;
                    // 50 results per page
                    ApiResponse response = ExploreRepository.search((int) page * 50, 50, exploreQuery, styles, regions, typeIds, countries, grapes, foods, wineYears, wsa, wsaYear, natural, bottleSizeIds, exploreResultsActivity.grapeTagsFragment.sortData);
                    // A finishing activity or a failed response ends the run here, before any UI
                    // update, and leaves FacetsFilter(false) as the sticky event.
                    if (exploreResultsActivity.isFinishing() || !response.isSuccessful()) {
                        return;
                    }
                    results = new ArrayList();
                    ExploreResult exploreResult = (ExploreResult) response.body;
                    if (exploreResult != null) {
                        MarketBackend market = exploreResult.market;
                        if (market != null && market.currency != null) {
                            // Prices are attached only when the result has a market with a
                            // currency; the second argument is true when the activity has no
                            // primary filter. Without a market currency, vintages stays null, so
                            // nothing is saved and the UI receives an empty list.
                            CheckoutPriceUpdater.Result pricedVintages = CheckoutPriceUpdater.update(exploreResult, exploreResultsActivity.primaryFilterId == null);
                            vintages = pricedVintages.vintages;
                            prices = pricedVintages.prices;
                            marketBackend = market;
                        } else {
                            vintages = null;
                            prices = null;
                        }
                        // The match count and facets come from every non-null result, whether
                        // priced or not, and the count is broadcast as an IntBox event.
                        exploreResultsActivity.recordsMatched = exploreResult.records_matched;
                        exploreResultsActivity.facets = exploreResult.facets;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(exploreResultsActivity.recordsMatched));
                    } else {
                        vintages = null;
                        prices = null;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(exploreResultsActivity.facets));
                } catch (Exception exception) {
                    Log.e("ExploreResultsActivity", "Exception: " + exception);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(exploreResultsActivity.facets));
                    return;
                }
                // Each vintage is saved and then reloaded through the DAO, so results holds the
                // stored Vintage entities; the transaction is marked successful only after the
                // whole loop completes.
                if (vintages != null && !vintages.isEmpty()) {
                    DaoProvider.beginTransaction();
                    try {
                        for (VintageBackend vintageBackend : vintages) {
                            VintageHelper.saveVintage(vintageBackend, false);
                            // A vintage whose id equals the excluded_wine_id extra is still saved
                            // but is left out of results, and recordsMatched drops by one; e.g.
                            // 120 matches that include the excluded wine are shown as 119.
                            if (!exploreResultsActivity.getIntent().hasExtra("excluded_wine_id") || exploreResultsActivity.getIntent().getLongExtra("excluded_wine_id", 0L) != vintageBackend.getId()) {
                                results.add((Vintage) DaoProvider.getVintageDao().load(Long.valueOf(vintageBackend.getId())));
                            } else {
                                exploreResultsActivity.recordsMatched--;
                            }
                        }
                        DaoProvider.setTransactionSuccessful();
                        DaoProvider.endTransaction();
                    } catch (Throwable throwable) {
                        DaoProvider.endTransaction();
                        throw throwable;
                    }
                }
                // The analytics parameters alternate between name and value; the Source pair is
                // added only when there is a storefront merchant.
                ArrayList analyticsParams = new ArrayList();
                analyticsParams.add("Number of results");
                analyticsParams.add(Integer.valueOf(exploreResultsActivity.recordsMatched));
                analyticsParams.add("Main filter");
                analyticsParams.add(Boolean.valueOf(extras.containsKey("main_filter")));
                if (exploreResultsActivity.storefrontMerchant != null) {
                    analyticsParams.add("Source");
                    analyticsParams.add("Merchant Storefront");
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_SCREEN_SHOW, (Serializable[]) analyticsParams.toArray(new Serializable[analyticsParams.size()]));
                // The count shown already has any excluded wine subtracted.
                exploreResultsActivity.resultsCountView.setDto(exploreResultsActivity.recordsMatched);
                // Checked again because the activity may have started finishing during the search
                // and database work; a finishing activity gets no result update.
                if (exploreResultsActivity.isFinishing()) {
                    return;
                }
                // ExploreResultsUpdater receives the market (null without a priced market), the
                // loaded vintages, their prices and the page, and runs on the UI thread.
                exploreResultsActivity.runOnUiThread(new ExploreResultsUpdater(exploreResultsActivity, marketBackend, results, prices, page));
                return;
            default:
                // Looks up the wine club with the given id and reports its subscription info
                long clubId = this.page;
                RecyclerAnimationHelper.Callback callback = (RecyclerAnimationHelper.Callback) this.payload;
                try {
                    // Fetches the wine clubs for the API's country code and scans them for the id
                    // held in page; the first match wins.
                    ApiResponse clubsResponse = ApiProvider.getInstance().getService().getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument).execute();
                    if (clubsResponse.isSuccessful()) {
                        List clubs = (List) clubsResponse.body;
                        if (clubs != null && !clubs.isEmpty()) {
                            for (WineClub wineClub : (List<WineClub>) clubs) {
                                if (wineClub.id == clubId) {
                                    // On a match, the club and its subscription info are posted to
                                    // the callback through the helper's handler, and run returns
                                    // before the error path.
                                    WineClubSubscriptionInfo info = RecyclerAnimationHelper.buildSubscriptionInfo(wineClub);
                                    RecyclerAnimationHelper.handler.post(() -> ((ActivityCallback) callback).onClubLoaded(wineClub, info));
                                    return;
                                }
                            }
                        }
                    }
                } catch (IOException ioException) {
                    // An IOException is only logged; control then continues into the error path
                    // below.
                    Log.e("d0", "IOException", ioException);
                }
                new com.soltator.restmanager.jsonModels.Error();
                // Reached when the request fails, the list is empty or null, no club matches, or
                // an IOException occurs. The callback must be a
                // management screen's ActivityCallback, otherwise this cast
                // throws.
                ActivityCallback activityCallback = (ActivityCallback) callback;
                Objects.requireNonNull(activityCallback);
                Log.e("WineClubSubscriptionManagementActivity", "onError get subscription");
                // Finishes the screen with its transition and shows a generic error toast, posted
                // through the same handler as the success path.
                RecyclerAnimationHelper.handler.post(() -> {
                    activityCallback.activity.supportFinishAfterTransition();
                    CoreApplication.showToast(com.soltator.checkout.R.string.error);
                });
                return;
        }
    }

    /**
     * Builds a type 1 task; page carries the wine club id to look up.
     */
    public ActivityTask(long page, RecyclerAnimationHelper.Callback callback) {
        this.taskType = 1;
        this.page = page;
        this.payload = callback;
    }

    /**
     * Builds a type 0 task that searches the given results page for the activity.
     */
    public ActivityTask(ExploreResultsActivity exploreResultsActivity, long page) {
        this.taskType = 0;
        this.payload = exploreResultsActivity;
        this.page = page;
    }
}
