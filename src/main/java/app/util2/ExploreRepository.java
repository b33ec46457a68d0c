/*
 * Sends one blocking explore request with paging (start, limit), the screen's filter lists, the
 * query's price, rating and taste ranges and the sort data, and returns the raw API response. The
 * merchant id is the query's first primary filter id or, when there is none, its additional
 * filter. The state comes from the stored pref_key_state preference, the language from the app
 * locale and the country from ApiProvider. A null sortData sends no order or orderBy.
 */
package app.util2;

import com.soltator.CoreApplication;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.models.PairF;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import http.ApiResponse;
import uo.ExploreQuery;

/**
 * Runs one page of an explore search (the explore results screen) on the calling thread: the
 * query's filters, the screen's lists and the chosen sort order go to the "explore" endpoint.
 */
public final class ExploreRepository {

    private ExploreRepository() {
    }

    /**
     * The list casts are not checked at runtime, so each list must already hold the element type
     * the endpoint parameter expects, such as Long ids for styles and Integer for wine years.
     */
    @SuppressWarnings("unchecked")
    public static ApiResponse<ExploreResult> search(int start, int limit, ExploreQuery query, List styles, List regions,
                                                    List typeIds, List countries, List grapes, List foods, List wineYears,
                                                    Boolean wsa, Integer wsaYear, Boolean natural, List bottleSizeIds,
                                                    ExploreResultsSortData sortData) throws IOException {
        // The screen's merchant filter (main filter, else the storefront merchant) narrows the
        // results to that merchant's offers.
        Long merchantId = query.primaryFilterIds != null && !query.primaryFilterIds.isEmpty()
                ? query.primaryFilterIds.get(0) : query.additionalFilter;
        return ApiProvider.getInstance().getRestInterface().explore(start, limit,
                (List<Long>) styles, null, (List<String>) countries, (List<Long>) grapes,
                (List<Long>) regions, (List<Long>) foods, null, null,
                (List<Integer>) typeIds, (List<Integer>) wineYears, (List<Long>) bottleSizeIds,
                query.priceMin, query.priceMax, query.currency,
                CoreApplication.instance.getPreferences().getString("pref_key_state", null), query.minRating,
                min(query.acidity), max(query.acidity), min(query.fizziness), max(query.fizziness),
                min(query.intensity), max(query.intensity), min(query.sweetness), max(query.sweetness),
                min(query.tannin), max(query.tannin),
                query.priceAvailabilityType, wsa, wsaYear, natural,
                sortData != null ? sortData.orderBy : null,
                null, null, merchantId, false,
                sortData != null ? sortData.order : null,
                CoreApplication.locale.getLanguage(), ApiProvider.getCountryCode(), false, null).execute();
    }

    /**
     * A null range sends no bound; a range (2.0, 4.5) sends 2.0 here and 4.5 from max.
     */
    private static Float min(PairF range) {
        return range != null ? Float.valueOf(range.first) : null;
    }

    private static Float max(PairF range) {
        return range != null ? Float.valueOf(range.second) : null;
    }
}
