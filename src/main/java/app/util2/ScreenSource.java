/*
 * Lists the screens a flow can start from, each paired with a fixed human-readable label. The
 * constant identifies the source inside the app, while screenName carries the label outward, so
 * renaming a constant leaves the sent label unchanged.
 */
package app.util2;

/**
 * The screen a flow was started from (passed along as the "FROM_SCREEN"/"from_screen" extra);
 * screenName is the name tracking and the backend get.
 */
public enum ScreenSource {
    UNKNOWN("Unknown"),
    NEWSFEED("Newsfeed"),
    NOTIFICATION_CENTER("Notification center"),
    USER_NOTIFICATION("User notification"),
    DEEP_LINK("Deep link"),
    GLOBAL_SEARCH("Global search"),
    SETTINGS("Settings"),
    SCAN("Scan"),
    SCAN_CM("Scan CM"),
    SCAN_RETAKE("Scan retake"),
    MYLOG("My log"),
    MYPROFILE_LATEST("My profile latest"),
    PROFILE_LATEST("Profile latest"),
    PROFILE_RECENT_SCANS("Profile recent scans"),
    VINTAGE_COMPARISON("Vintage comparison"),
    SHOW_ALL_BUYING_OPTIONS("Show all buying options"),
    SIMILAR_WINES_ENGAGEMENT_CARD("Similar wines engagement card"),
    /**
     * The constant name and its label differ here, so code matching on the label must use the
     * label text, not the constant name.
     */
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT("Market found by price agent"),
    MARKET_RECOMMENDED_FOR_YOU_ML("Market recommended for you"),
    TAKEOVER("Takeover"),
    ORDER_HISTORY("Order history"),
    CART_OVERVIEW("Cart overview"),
    CART_UPSELLING("Cart upselling"),
    MY_WINES("My wines"),
    MARKET_CELLAR_BAND("Market cellar band"),
    MERCH_WINE_BAND("Merchandizing wine band"),
    MARKET_EXPLORE_SOMETHING_NEW("Market explore something new"),
    MARKET_WORTH_TASTING_AGAIN("Market worth tasting again");

    /**
     * Final and set only by the constructor, so each constant's label is fixed; name() returns the
     * constant's own identifier, which is not this label.
     */
    public final String screenName;

    ScreenSource(String screenName) {
        this.screenName = screenName;
    }
}
