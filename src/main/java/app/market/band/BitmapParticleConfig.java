package app.market.band;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * State the market's super cards share across one market: the card item the user has opened,
 * the card items loaded so far (by id), and the page each card was left at (by card id). A new
 * market starts from scratch.
 */
public final class BitmapParticleConfig {
    /** The card item the user has opened, or null. */
    public static Item selection;
    /** Card items loaded so far, by item id. */
    public static final Map<String, Item> itemCache = new HashMap<>();
    /** The page each super card shows, by card id. */
    public static final Map<String, Integer> stateCache = new HashMap<>();

    private BitmapParticleConfig() {
    }

    /** An item of a super card. */
    public static class Item implements Serializable {
        public String id;
    }
}
