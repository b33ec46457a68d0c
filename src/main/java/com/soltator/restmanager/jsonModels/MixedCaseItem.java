package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/**
 * A wine in a mixed case: the vintage and the price it is sold at.
 */
public class MixedCaseItem implements Serializable {
    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
