/*
 * Defines list sort options, each pairing a string resource id for its title with a fixed label.
 */
package app.search;

import com.soltator.database.R;

public enum SortOrder {
    LATEST_WINES(0, "Latest"),
    LOWEST_PRICE_WINES(R.string.by_lowest_price, "Lowest Price"),
    HIGHEST_PRICE_WINES(R.string.by_highest_price, "Highest Price"),
    BEST_AVERAGE_RATING(R.string.by_Best_Average_Rating, "My Best Rated"),
    MY_RATED_WINES(R.string.by_My_Best_Rated, "Average Rating"),
    ALPHABETICAL_SORTED_WINES(R.string.by_alphabetical, "Alphabetical"),
    DRINGKING_WINDOW_WINES(R.string.by_When_to_Drink, "When to Drink"),
    SORT_BY_YEAR(R.string.by_Year, "Year");

    public final String label;
    public final int titleRes;


    /**
     * LATEST_WINES passes 0 instead of a resource id, so its titleRes is 0; the Integer argument
     * is unboxed into the int field.
     */
    SortOrder(Integer mTitleRes, String mSortOrder) {
        this.titleRes = mTitleRes;
        this.label = mSortOrder;
    }
}
