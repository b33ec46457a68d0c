package search;

/**
 * The kinds of taste items the taste search lists, named as their database tables; category is
 * the name tracked with a pick.
 */
public enum SearchSection {
    WINE_STYLE("Wine style"),
    REGION("Region"),
    GRAPE("Grape");

    public final String category;

    SearchSection(String category) {
        this.category = category;
    }
}
