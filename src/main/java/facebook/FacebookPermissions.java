package facebook;

/**
 * Holder type of the wine page's fetch callbacks (VintageDetailsViewModel.fetchCallbacks).
 */
public final class FacebookPermissions {

    private FacebookPermissions() {
    }

    /** The wine page's fetch callbacks; the page registers none. */
    public static final class Callbacks {
    }
}
