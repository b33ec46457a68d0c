package filters;

import analytics.Analytics;
import app.ui.FilterItem;

/**
 * The kinds of choices on a wine list's sort and filter screen; selections are kept per category
 * (as the chosen ids, in strings).
 */
public enum FilterCategory {
    SORT,
    WINE_TYPE,
    COUNTRY,
    REGION,
    GRAPE,
    STYLE,
    FOOD,
    PLACE;

    /** Records that an option of this category was checked or unchecked. */
    public void onFilterChanged(FilterItem item) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
                "Category", name(), "Value", item.title, "Selected", item.checked);
    }
}
