/*
 * Adapts one WineSearcher.Result to the RowViewModel interface. The constructor settles the
 * vintage once, and every text, rating and image getter reads that vintage, falling back to "" or
 * null when there is none. The price is read from the result, not the vintage. onClick opens the
 * wine page for the vintage's id.
 */
package app.winesearch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.rows.RowViewModel;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

/**
 * A search result row: the vintage of the wine found (the one the query names, else the wine's
 * first), with its price; a tap opens the wine page (after onOpened, for example to close the
 * keyboard).
 */
public class SearchResultRowViewModel extends RowViewModel {
    public final WineSearcher.Result result;
    public final String query;
    public final Runnable onOpened;
    public final Vintage vintage;

    public SearchResultRowViewModel(WineSearcher.Result result, String query, Runnable onOpened) {
        this.result = result;
        this.query = query;
        this.onOpened = onOpened;
        // A vintage on the result itself wins, as with rows from toRowViewModels. Otherwise
        // findVintage picks by year: "Tignanello 2016" picks the 2016 vintage, or null if none has
        // that year, and a query without a year takes the first.
        this.vintage = result.vintage != null ? result.vintage
                : result.wine != null ? WineSearcher.findVintage(query, result.wine.vintages) : null;
    }

    @Override
    public Vintage getVintage() {
        return vintage;
    }

    @Override
    public String getHeading() {
        return vintage != null ? VintageHelper.getHeading(vintage) : "";
    }

    @Override
    public CharSequence getTitle() {
        if (vintage != null) {
            return VintageHelper.getSubHeading(vintage);
        }
        // With no vintage, for example when the query names a year the wine lacks, the row still
        // shows the wine's name.
        return result.wine != null && result.wine.getName() != null ? result.wine.getName() : "";
    }

    @Override
    public String getDetails() {
        if (vintage == null) {
            return "";
        }
        String region = VintageHelper.getRegionName(vintage);
        String country = VintageHelper.getCountryName(vintage);
        if (TextUtils.isEmpty(region)) {
            return country != null ? country : "";
        }
        // Gives "region, country", dropping the comma when either is empty; both empty gives "".
        return TextUtils.isEmpty(country) ? region : region + ", " + country;
    }

    @Override
    public Float getRating() {
        if (vintage == null) {
            return null;
        }
        Statistics statistics = VintageHelper.getStatistics(vintage);
        // A missing or zero average gives null, so the row shows no rating instead of 0.
        return statistics.ratingsAverage != null && statistics.ratingsAverage > 0 ? statistics.ratingsAverage : null;
    }

    @Override
    public String getPriceText() {
        if (result.price == null) {
            return "";
        }
        // This is the price toResults kept for the wine's first match, so it does not follow which
        // vintage was picked.
        return com.soltator.views.TextUtils.avgPriceFormatter(result.price.amount, result.price.currency, CoreApplication.locale);
    }

    @Override
    public Uri getImageUri() {
        return vintage != null ? VintageHelper.getImageUri(vintage) : null;
    }

    @Override
    public void onClick(Activity activity) {
        // Returns before onOpened, so the hook runs only when a page really opens.
        if (vintage == null || vintage.getId() == null) {
            return;
        }
        if (onOpened != null) {
            onOpened.run();
        }
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId().longValue());
        intent.putExtra("FROM_SCREEN", ScreenSource.GLOBAL_SEARCH);
        activity.startActivity(intent);
    }
}
