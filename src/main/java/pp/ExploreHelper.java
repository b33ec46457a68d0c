package pp;

/**
 * Turns the explore query of a wine adventure explore item into the request URL of the explore
 * endpoint (relative to the backend's base URL).
 */
public final class ExploreHelper {
    /** The most wines one explore item lists. */
    public static final int itemLimit = 25;

    private ExploreHelper() {
    }

    /**
     * "country_code=fr&min_rating=4" (or "?country_code=..." or "explore?country_code=...") gives
     * "explore?country_code=fr&min_rating=4"; an empty query gives "explore".
     */
    public static String buildUrl(String exploreQuery) {
        String query = exploreQuery != null ? exploreQuery.trim() : "";
        if (query.startsWith("/")) {
            query = query.substring(1);
        }
        if (query.startsWith("explore")) {
            return query;
        }
        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        return query.isEmpty() ? "explore" : "explore?" + query;
    }
}
