package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * Price availability of one vintage: its best price and median price.
 */
public class PriceAvailabilityBackend implements Serializable {
    public MyVintage vintage;
    public PriceAvailabilityResponse.Price price;
    public PriceAvailabilityResponse.Median median;

    /**
     * The vintage the availability is for.
     */
    public static class MyVintage implements Serializable {
        public long id;
        public String year;
    }
}
