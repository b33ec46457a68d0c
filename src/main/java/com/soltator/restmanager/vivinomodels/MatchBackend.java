package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

/**
 * One explore match: the vintage and its price.
 */
public class MatchBackend {
    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
