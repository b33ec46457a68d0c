package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network2.ApiProvider;
import database.DaoProvider;

/**
 * Keeps the stored price availability of vintages (market price and median, with the market's
 * currency) up to date: from the backend for a list of vintages, and from explore results and
 * price responses that carry prices.
 */
public final class CheckoutPriceUpdater {
    private static final String TAG = "CheckoutPriceUpdater";

    /** Main-thread handler on which price results are delivered. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Price types shown as the wine's market price (over the median). */
    public static final Set<PriceAvailabilityType> marketPriceTypes =
            Collections.unmodifiableSet(EnumSet.of(PriceAvailabilityType.vc, PriceAvailabilityType.xdo));

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CheckoutPriceUpdater() {
    }

    /** Told on the main thread once prices were fetched and stored (null when the fetch failed). */
    public interface PriceCallback {
        void onPricesUpdated(PriceAvailabilityResponse response);
    }

    /** Told on the main thread with one vintage's merchant offers (null on failure). */
    public interface CheckoutPriceListener {
        void onPricesLoaded(MerchantCheckoutPricesAndAvailability availability, Long updateTime);
    }

    /** The vintages of an explore result, with the price of each (by vintage id). */
    public static class Result {
        public final List<VintageBackend> matches = new ArrayList<>();
        public final List<VintageBackend> vintages = matches;
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();
    }

    /**
     * Fetches the price availability of the vintages for the user's market and stores it. Runs on
     * the calling thread (not the main one); returns the response, or null on failure.
     */
    public static PriceAvailabilityResponse updatePrices(List<Long> vintageIds) {
        if (vintageIds == null || vintageIds.isEmpty()) {
            return null;
        }
        try {
            http.ApiResponse<PriceAvailabilityResponse> response = ApiProvider.getInstance().getApi()
                    .getPriceAvailability(new ArrayList<>(vintageIds), ApiProvider.getCountryCode(), ApiProvider.getStateCode())
                    .execute();
            if (!response.isSuccessful() || response.body == null) {
                return null;
            }
            save(response.body);
            return response.body;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Price availability not loaded", e);
            return null;
        }
    }

    /** Like {@link #updatePrices(List)} in the background; the callback runs on the main thread. */
    public static void updatePrices(final List<Long> vintageIds, final PriceCallback callback) {
        final List<Long> ids = vintageIds != null ? new ArrayList<>(vintageIds) : Collections.emptyList();
        executor.execute(() -> {
            final PriceAvailabilityResponse response = updatePrices(ids);
            if (callback != null) {
                handler.post(() -> callback.onPricesUpdated(response));
            }
        });
    }

    /** Stores every vintage's price availability of a response. */
    public static void save(PriceAvailabilityResponse response) {
        if (response == null || response.vintages == null) {
            return;
        }
        for (Map.Entry<Long, PriceAvailabilityBackend> entry : response.vintages.entrySet()) {
            if (entry.getKey() != null) {
                update(entry.getKey(), entry.getValue(), response.market);
            }
        }
    }

    /**
     * Stores a vintage's market price and median in the market's currency, replacing what was
     * stored for it.
     */
    public static synchronized void update(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        if (availability == null) {
            return;
        }
        PriceAvailability stored = new PriceAvailability();
        stored.setId(vintageId);
        PriceAvailabilityResponse.Price price = availability.price;
        if (price != null) {
            DaoProvider.getDaoSession().getMarketPriceDao().insertOrReplace(
                    new MarketPrice(price.id, price.amount, price.discounted_from, price.type));
            stored.setMarket_price_id(price.id);
        }
        if (availability.median != null) {
            DaoProvider.getDaoSession().getMedianDao().insertOrReplace(new Median(vintageId, availability.median.amount));
            stored.setMedian_id(vintageId);
        }
        if (market != null && market.currency != null) {
            stored.setCurrency(market.currency);
        } else if (price != null) {
            stored.setCurrency(price.currency);
        }
        DaoProvider.getPriceAvailabilityDao().insertOrReplace(stored);
        DaoProvider.getPriceAvailabilityDao().detach(stored);
    }

    /**
     * Stores the price of every match of an explore result and returns the matches with their
     * prices. With uniqueWines, only the first vintage of each wine is kept (a search over many
     * wines shows each wine once).
     */
    public static Result update(ExploreResult exploreResult, boolean uniqueWines) {
        Result result = new Result();
        if (exploreResult == null || exploreResult.matches == null) {
            return result;
        }
        Set<Long> wines = new HashSet<>();
        for (MatchBackend match : exploreResult.matches) {
            if (match == null || match.vintage == null) {
                continue;
            }
            VintageBackend vintage = match.vintage;
            Long wineId = vintage.getWine_id();
            if (uniqueWines && wineId != null && !wines.add(wineId)) {
                continue;
            }
            result.matches.add(vintage);
            if (match.price != null && vintage.getId() != null) {
                result.prices.put(vintage.getId(), match.price);
                PriceAvailabilityBackend availability = new PriceAvailabilityBackend();
                availability.vintage = new PriceAvailabilityBackend.MyVintage();
                availability.vintage.id = vintage.getId();
                availability.vintage.year = vintage.getYear();
                availability.price = match.price;
                update(vintage.getId(), availability, exploreResult.market);
            }
        }
        return result;
    }

    /** Forgets a vintage's stored price availability. */
    public static synchronized void remove(long vintageId) {
        DaoProvider.getPriceAvailabilityDao().deleteByKey(vintageId);
    }
}
