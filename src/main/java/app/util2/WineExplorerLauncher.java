package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Opens the wine explorer results with a set of filters. Fields left null are not filtered on;
 * the results screen reads each one from its extra (styles, types, countries, ... price_max).
 */
public class WineExplorerLauncher {
    public static final String RESULTS_ACTIVITY = "com.soltator.activities.ExploreResultsActivity";

    public final Context context;

    public List<Long> wineStyleIds;
    public List<WineType> wineTypes;
    public List<String> countryCodes;
    public List<Long> grapeIds;
    public List<Long> foodPairingIds;
    public List<Long> regionIds;
    public List<Long> bottleSizeIds;
    public List<Integer> wineYears;
    public Float averageRating;
    public Float priceRangeMinimum;
    public Float priceRangeMaximum;
    /** ISO code of the currency the price range is in. */
    public String currency;
    public Boolean wsa;
    public Integer wsaYear;
    public Boolean natural;
    /** Storefront of one merchant. */
    public Long merchantId;
    /** The merchant is the results' main filter. */
    public Long merchantFilterId;
    /** A wine left out of the results (the one the user came from). */
    public Long selectedWineId;
    /** The full search, for its taste ranges. */
    public WineExplorerSearch wineExplorerSearch;
    public String source;
    public int intentFlags;

    public WineExplorerLauncher(Context context) {
        this.context = context;
    }

    public Intent buildIntent() {
        Intent intent = new Intent();
        intent.setClassName(context, RESULTS_ACTIVITY);
        putList(intent, "styles", wineStyleIds);
        putList(intent, "types", wineTypes);
        putList(intent, "countries", countryCodes);
        putList(intent, "grapes", grapeIds);
        putList(intent, "foods", foodPairingIds);
        putList(intent, "regions", regionIds);
        putList(intent, "bottle_size_ids", bottleSizeIds);
        putList(intent, "wine_years", wineYears);
        if (averageRating != null) intent.putExtra("min_rating", averageRating.floatValue());
        if (priceRangeMinimum != null) intent.putExtra("price_min", priceRangeMinimum.floatValue());
        if (priceRangeMaximum != null) intent.putExtra("price_max", priceRangeMaximum.floatValue());
        if (!TextUtils.isEmpty(currency)) {
            try {
                intent.putExtra("currency", Currency.getInstance(currency));
            } catch (IllegalArgumentException ignored) {
                // Not an ISO currency: the results use the default currency.
            }
        }
        if (wsa != null) intent.putExtra("wsa", wsa);
        if (wsaYear != null) intent.putExtra("wsa_year", wsaYear);
        if (natural != null) intent.putExtra("natural", natural);
        if (merchantId != null) intent.putExtra("merchant_id", merchantId.longValue());
        if (merchantFilterId != null) intent.putExtra("main_filter", merchantFilterId.longValue());
        if (selectedWineId != null) intent.putExtra("excluded_wine_id", selectedWineId.longValue());
        if (wineExplorerSearch != null) intent.putExtra("we_search", wineExplorerSearch);
        if (source != null) intent.putExtra("from", source);
        if (intentFlags != 0) intent.addFlags(intentFlags);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void launch() {
        context.startActivity(buildIntent());
    }

    private static void putList(Intent intent, String key, List<?> values) {
        if (values != null) {
            intent.putExtra(key, values instanceof ArrayList ? (ArrayList<?>) values : new ArrayList<>(values));
        }
    }
}
