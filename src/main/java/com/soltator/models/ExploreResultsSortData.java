package com.soltator.models;

import soltator.web.app.R;

/**
 * Sort orders of explore results: the menu item that picks each, the order_by and order values
 * sent with the query, and the label shown for it.
 */
public enum ExploreResultsSortData {
    HIGHEST_RATED(R.id.sort_highest_rated, "ratings_average", "desc", R.string.sort_highest_rated),
    MOST_POPULAR(R.id.sort_most_popular, "ratings_count", "desc", R.string.sort_most_popular),
    PRICE_LOW_TO_HIGH(R.id.sort_price_low_to_high, "price", "asc", R.string.sort_price_low_to_high),
    PRICE_HIGH_TO_LOW(R.id.sort_price_high_to_low, "price", "desc", R.string.sort_price_high_to_low);

    public final int menuItemId;
    public final String orderBy;
    public final String order;
    public final int textRes;

    ExploreResultsSortData(int menuItemId, String orderBy, String order, int textRes) {
        this.menuItemId = menuItemId;
        this.orderBy = orderBy;
        this.order = order;
        this.textRes = textRes;
    }

    /**
     * The sort order of the given menu item; the first (highest rated) for any other id.
     */
    public static ExploreResultsSortData getExploreResultsSortData(int menuItemId) {
        for (ExploreResultsSortData data : values()) {
            if (data.menuItemId == menuItemId) {
                return data;
            }
        }
        return HIGHEST_RATED;
    }

    public int getSortByText() {
        return textRes;
    }
}
