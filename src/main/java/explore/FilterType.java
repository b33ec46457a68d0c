package explore;

/**
 * The filters of the wine explorer, with the key the explorer search and tracking name them by.
 */
public enum FilterType {
    WINE_TYPE("wine_types"),
    STYLE("wine_styles"),
    REGION("regions"),
    COUNTRY("countries"),
    GRAPE("grapes"),
    FOOD("food_pairings"),
    YEAR("wine_years"),
    PRICE("price_range"),
    RATING("average_rating"),
    TASTE("taste"),
    SPECIAL("special");

    public final String key;

    FilterType(String key) {
        this.key = key;
    }
}
