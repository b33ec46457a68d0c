package app.market.band;

import java.io.Serializable;

/**
 * The market page's bands and their cards.
 */
public final class MarketBand {
    private MarketBand() {
    }

    /** One wine card of a super card band, handed on to the screens it opens. */
    public static class SuperCard implements Serializable {
        public final long vintageId;
        public final long wineId;
        public final String title;
        public final String bandType;

        public SuperCard(long vintageId, long wineId, String title, String bandType) {
            this.vintageId = vintageId;
            this.wineId = wineId;
            this.title = title;
            this.bandType = bandType;
        }
    }
}
