package types;

/**
 * What happened in the app that may lead to a census (in-app survey) invitation.
 */
public enum CensusTrigger {
    APP_LAUNCH,
    CLUB_ABANDONED,
    CLUB_PREVIEW_ABANDONED,
    CLUB_SUBSCRIBED,
    CLUB_PREVIEW_SUBSCRIBED,
    ALL_BUYING_OPTIONS_VIEWERS,
    WINE_PAGE_WITH_BUY_BUTTON_VIEWERS
}
