package buying;

/** Fixed values of the buying and follow-request flows. */
public final class BuyingConstants {
    /** The mode follow requests are sent in (ActionDispatcher's request branch). */
    public static final int MODE = 0;

    private BuyingConstants() {
    }
}
