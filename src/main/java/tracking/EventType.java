package tracking;

/**
 * The conversion events sent to the attribution SDK (Adjust), each with its event token.
 */
public enum EventType {
    ADD_TO_CART("ADJUST_ADD_TO_CART_TOKEN"),
    FIRST_SCAN("ADJUST_FIRST_SCAN_TOKEN"),
    REGISTRATION("ADJUST_REGISTRATION_TOKEN"),
    WINE_CLUB_SIGN_UP("ADJUST_WINE_CLUB_SIGN_UP_TOKEN");

    public final String token;

    EventType(String token) {
        this.token = token;
    }
}
