package app.search;

/**
 * Which subset of wines a list shows.
 */
public enum WineListType {
    /**
     * List with all the wines from search
     */
    ALL_WINES,

    /**
     * List will only be the Wines the user has rated
     */
    RATED_WINES,

    /**
     * List will only show wines the user has whishlisted
     */
    WISHLISTED_WINES,

    /**
     * List will only be the Wines the user has in his collection
     */
    MYCOLLECTION_WINES
}
