package app.market.band;

import java.util.HashMap;
import java.util.Map;

/**
 * The order of a band's vintages: each vintage's score (by vintage id), highest first.
 */
public class BandOrder {
    public final Map<Long, Float> vintageScores = new HashMap<>();
}
