package app.winesearch;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network2.ApiProvider;
import app.rows.RowViewModel;
import app.util2.CheckoutPriceUpdater;
import app.util2.LocaleCode;
import app.util2.VintageHelper;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * The catalogue's wine text search: a page of the wines whose names match the query (the explore
 * endpoint's "q"), one result per wine with the vintages found; one search runs at a time.
 */
public class WineSearcher {
    private static final Pattern YEAR = Pattern.compile("\\b(1[89]\\d\\d|20\\d\\d)\\b");

    /** Told about each search's outcome, on the main thread. */
    public interface Listener {
        /** True once the screen showing the results is gone: its results are dropped. */
        boolean isFinishing();

        void onError(Throwable throwable);

        void onResults(List<Result> results, String searchId, long page);
    }

    /** A wine found (with its vintages found), or a single vintage shown as a row. */
    public static class Result {
        public final WineBackend wine;
        public final Vintage vintage;
        public final PriceAvailabilityResponse.Price price;

        public Result(WineBackend wine, Vintage vintage, PriceAvailabilityResponse.Price price) {
            this.wine = wine;
            this.vintage = vintage;
            this.price = price;
        }
    }

    public final Listener listener;
    public Call<ExploreResult> pendingCall;
    public String searchId;

    public WineSearcher(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the search for page `page` of pageSize wines, dropping any search still running.
     * Returns false (and starts nothing) for a blank query.
     */
    public synchronized boolean search(final long page, int pageSize, final String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return false;
        }
        cancel();
        if (page == 0) {
            searchId = UUID.randomUUID().toString();
        }
        final String currentSearchId = searchId;
        final Call<ExploreResult> call = ApiProvider.getInstance().getRestInterface().explore(
                (int) (page * pageSize), pageSize,
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, LocaleCode.getCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null,
                query.trim(), null, null, false, null,
                CoreApplication.locale.getLanguage(), ApiProvider.getCountryCode(), false, null);
        pendingCall = call;
        call.enqueue(new ActivityHolder<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> c, ApiResponse<ExploreResult> response) {
                synchronized (WineSearcher.this) {
                    if (pendingCall != call) {
                        return;
                    }
                    pendingCall = null;
                }
                if (listener.isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    listener.onError(new IllegalStateException("Wine search failed: HTTP " + response.raw.code()));
                    return;
                }
                listener.onResults(toResults(response.body), currentSearchId, page);
            }

            @Override
            public void onFailure(Call<ExploreResult> c, Throwable t) {
                synchronized (WineSearcher.this) {
                    if (pendingCall != call) {
                        return;
                    }
                    pendingCall = null;
                }
                if (!listener.isFinishing()) {
                    listener.onError(t);
                }
            }
        });
        return true;
    }

    /** Drops the search still running, if any. */
    public synchronized void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /** One result per wine, in the order found; the vintages are stored and their prices kept. */
    public static List<Result> toResults(ExploreResult exploreResult) {
        List<Result> results = new ArrayList<>();
        if (exploreResult == null || exploreResult.matches == null) {
            return results;
        }
        CheckoutPriceUpdater.update(exploreResult, false);
        Map<Long, WineBackend> wines = new LinkedHashMap<>();
        Map<Long, PriceAvailabilityResponse.Price> prices = new LinkedHashMap<>();
        for (MatchBackend match : exploreResult.matches) {
            if (match == null || match.vintage == null || match.vintage.getId() == null) {
                continue;
            }
            VintageBackend vintage = match.vintage;
            VintageHelper.saveVintage(vintage, false);
            Long wineId = vintage.getWine_id() != null ? vintage.getWine_id() : -vintage.getId();
            WineBackend wine = wines.get(wineId);
            if (wine == null) {
                wine = vintage.wine != null ? vintage.wine : new WineBackend();
                wine.vintages = new ArrayList<>();
                wines.put(wineId, wine);
                prices.put(wineId, match.price);
            }
            wine.vintages.add(vintage);
        }
        for (Map.Entry<Long, WineBackend> entry : wines.entrySet()) {
            results.add(new Result(entry.getValue(), null, prices.get(entry.getKey())));
        }
        return results;
    }

    /**
     * The vintage the query names by its year ("Tignanello 2016"), else the first one; null when
     * the query names a year none of them has, or there are none.
     */
    public static Vintage findVintage(String query, List<? extends Vintage> vintages) {
        if (vintages == null || vintages.isEmpty()) {
            return null;
        }
        Matcher matcher = YEAR.matcher(query != null ? query : "");
        if (!matcher.find()) {
            return vintages.get(0);
        }
        String year = matcher.group(1);
        for (Vintage vintage : vintages) {
            if (year.equals(vintage.getYear())) {
                return vintage;
            }
        }
        return null;
    }

    /** Rows for vintages already found (a merchant's explore results), with their prices. */
    public static List<RowViewModel> toRowViewModels(List<Vintage> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        List<RowViewModel> rows = new ArrayList<>();
        if (vintages == null) {
            return rows;
        }
        for (Vintage vintage : vintages) {
            PriceAvailabilityResponse.Price price = prices != null && vintage.getId() != null ? prices.get(vintage.getId()) : null;
            rows.add(new SearchResultRowViewModel(new Result(null, vintage, price), null, null));
        }
        return rows;
    }
}
