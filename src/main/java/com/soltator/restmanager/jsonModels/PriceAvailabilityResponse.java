package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;
import java.util.Currency;
import java.util.Map;

/**
 * Price availability of several vintages (by vintage id) in one market.
 */
public class PriceAvailabilityResponse implements Serializable {
    public Map<Long, PriceAvailabilityBackend> vintages;
    public MarketBackend market;

    /**
     * A price of a vintage: its id, amount and currency, its kind, and the amount it was
     * discounted from.
     */
    public static class Price implements Serializable {
        public long id;
        public float amount;
        public Currency currency;
        public PriceAvailabilityType type;
        public float discounted_from;
    }

    /**
     * The median price of a vintage and what it is the median of.
     */
    public static class Median implements Serializable {
        public String type;
        public float amount;
    }
}
