/*
 * Flattens one explorer search into alternating label and value entries and sends them as a single
 * analytics event through the shared Analytics instance. The class holds no state and is reached
 * through getInstance. Id lists are reduced to their sizes, so only how many of each filter were
 * chosen is recorded.
 */
package explorer;

import com.soltator.databasemanager.othermodels.WineType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

/**
 * Tracks the wine explorer searches made with the filters: which filters were used and their
 * values.
 */
public final class FilterTracker {
    private static final FilterTracker INSTANCE = new FilterTracker();

    private FilterTracker() {
    }

    public static FilterTracker getInstance() {
        return INSTANCE;
    }

    public void trackFindWines(Analytics.AnalyticsEvent event, List<WineType> wineTypes, float priceMin, float priceMax,
                               float minRating, List<Long> styleIds, List<Long> regionIds, List<Long> grapeIds,
                               List<String> countryCodes, List<Long> foodIds, List<Integer> years, Boolean wsa,
                               Boolean natural, List<Long> bottleSizeIds) {
        // Order matters: each label is added right before its value, so the array reads key,
        // value, key, value; for example, three region ids give "Regions", 3.
        ArrayList<Serializable> params = new ArrayList<>();
        params.add("Wine types");
        // Null wine types become an empty string instead of being skipped, which keeps the pairs
        // aligned.
        params.add(wineTypes != null ? wineTypes.toString() : "");
        params.add("Price min");
        params.add(priceMin);
        params.add("Price max");
        params.add(priceMax);
        params.add("Min rating");
        params.add(minRating);
        params.add("Styles");
        params.add(count(styleIds));
        params.add("Regions");
        params.add(count(regionIds));
        params.add("Grapes");
        params.add(count(grapeIds));
        params.add("Countries");
        params.add(count(countryCodes));
        params.add("Food pairings");
        params.add(count(foodIds));
        params.add("Vintages");
        params.add(count(years));
        params.add("Award winners");
        // Boolean.TRUE.equals turns both null and false into false.
        params.add(Boolean.TRUE.equals(wsa));
        params.add("Natural");
        params.add(Boolean.TRUE.equals(natural));
        params.add("Bottle sizes");
        params.add(count(bottleSizeIds));
        Analytics.getInstance().track(event, params.toArray(new Serializable[0]));
    }

    /**
     * A null list counts as 0 instead of throwing.
     */
    private static int count(List<?> values) {
        return values != null ? values.size() : 0;
    }
}
