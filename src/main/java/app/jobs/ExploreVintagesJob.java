/*
 * Runs one paged explore search filtered by style, grape, country, rating, wine and price, saves
 * the matched vintages locally and reports the outcome on the default EventBus. Callers set the
 * public filter lists and options after construction and before the queue calls run(). The
 * constructor adds at most one grape, style and country and takes the price bounds from
 * PriceRangeStore. run() posts a VintageLists with a null list when there are too few matches, a
 * VintageLists with the vintages when they exceed the threshold, and a ClassHolder otherwise, each
 * carrying resultClass.
 */
package app.jobs;

import http.ApiResponse;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import app.holder.ClassHolder;
import app.holder.VintageLists;
import app.prices.PriceRangeStore;
import app.util2.LocaleCode;
import app.util2.VintageHelper;
import app.util2.CheckoutPriceUpdater;

public class ExploreVintagesJob extends SoltatorJob {

    /**
     * The filter lists start empty and are sent even when empty, unlike wineId, which goes out as
     * null when unset.
     */
    public final List<Long> styleIds = new ArrayList<>();
    public final List<Long> grapeIds = new ArrayList<>();
    public final List<String> countryCodes = new ArrayList<>();
    public final List<Long> excludedIds = new ArrayList<>();
    public final List<Integer> ratingIds = new ArrayList<>();
    public List<Vintage> matchedVintages;
    public final Class resultClass;
    public Long wineId;
    public boolean marketPriceOnly;
    public int page = 0;
    public int pageSize = 5;
    /**
     * Results count only when strictly above minMatches, or above minMatchesForWine when wineId is
     * set. With the defaults, 2 records matched posts a VintageLists with a null list, while 3
     * proceeds.
     */
    public int minMatches = 2;
    public int minMatchesForWine = 5;
    public Float minPrice;
    public Float maxPrice;
    /**
     * When false, minPrice and maxPrice are held back and both bounds go out as null.
     */
    public boolean useRange = true;

    /**
     * Copies the default bounds from a price range. A null range or null defaults leaves the
     * current bounds, which are null on a new job.
     */
    public void applyPriceRange(PriceRange priceRange){
        if(priceRange != null&&priceRange.defaults!=null){
            minPrice = (float)priceRange.defaults.minimum;
            maxPrice = (float)priceRange.defaults.maximum;
        }
    }

    /**
     * No filters and a null resultClass, so every posted event carries a null class.
     */
    public ExploreVintagesJob() {
        this(null, null, null, null);
    }

    /**
     * Reduces the style and country to their id and code. wineId stays null, so the general
     * minMatches threshold applies.
     */
    public ExploreVintagesJob(Grape grape, WineStyle style, Country country, final Class resultClass) {
        this(grape, style != null ? style.getId() : null, country != null ? country.getCode() : null, null, resultClass);
    }

    public ExploreVintagesJob(Grape grape, Long styleId, String countryCode, Long wineId, final Class resultClass) {
        super(params());
        if (grape != null) {
            this.grapeIds.add(grape.getId());
        }
        if (styleId != null) {
            this.styleIds.add(styleId);
        }
        if (countryCode != null) {
            this.countryCodes.add(countryCode);
        }
        applyPriceRange(PriceRangeStore.getPriceRange());
        this.wineId = wineId;
        this.resultClass = resultClass;
    }

    private static jobqueue.Params params() {
        final jobqueue.Params priority = new jobqueue.Params(2);
        priority.requireNetwork();
        return priority;
    }

    @Override
    public void run() throws IOException {
        final SoltatorGoRestInterface api = ApiProvider.getInstance().getRestInterface();

        final List<Long> wineIds = wineId != null ? Collections.singletonList(wineId) : null;
        final ApiResponse apiResponse = api.explore(
                page,
                pageSize,
                styleIds,
                ratingIds,
                countryCodes,
                grapeIds,
                null,
                null,
                wineIds,
                null,
                null,
                null,
                null,
                useRange ? minPrice : null,
                useRange ? maxPrice : null,
                LocaleCode.getCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                null,
                null, null, null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                marketPriceOnly ? PriceAvailabilityType.vc : null, null,
                null,
                null,
                null, null, excludedIds, null, false,
                null,
                null,
                null,
                false,
                null).execute();
        if (apiResponse.isSuccessful()) {
            final ExploreResult exploreResult = (ExploreResult) apiResponse.body;
            final List<MatchBackend> matchBackendList = exploreResult.matches;
            // Example with wineId set: 5 records matched is not above minMatchesForWine, so a
            // VintageLists with a null vintage list is posted and nothing is saved.
            if (matchBackendList == null || matchBackendList.isEmpty() || exploreResult.records_matched <= (wineId != null ? minMatchesForWine : minMatches)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new VintageLists(styleIds, grapeIds, countryCodes, null, resultClass));
                return;
            }

            final int recordCount = matchBackendList.size();
            this.matchedVintages = new ArrayList<>(recordCount);
            // Each match is saved, then the stored entity is fetched through findExisting, so the
            // event carries database objects.
            for (MatchBackend backend : matchBackendList) {
                VintageHelper.saveVintage(backend.vintage, false);
                final VintageDao dao = DaoProvider.getVintageDao();
                final Vintage converted = converters.VintageConverter.findExisting(backend.vintage, dao);
                this.matchedVintages.add(converted);
            }

            // The returned facets are not kept here. True is passed only when no wine filter is
            // set.
            CheckoutPriceUpdater.update(exploreResult, wineId == null);

            // Checked against the saved list size rather than records_matched. Example: 3 saved
            // vintages with the default minMatches 2 posts the list, while 2 saved vintages fall
            // through to ClassHolder.
            if (matchedVintages.size() > (wineId != null ? minMatchesForWine : minMatches)) {
                final List<Long> ids = new ArrayList<>();
                for (Vintage vintage : matchedVintages) {
                    ids.add(vintage.getId());
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new VintageLists(styleIds, grapeIds, countryCodes, matchedVintages,resultClass));
                return;
            }
        }

        // Reached on an unsuccessful response or when too few vintages were saved, so each run
        // that ends without an exception posts exactly one event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClassHolder(resultClass));
    }

    @Override
    public jobqueue.RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
        return jobqueue.RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {
    }

}
