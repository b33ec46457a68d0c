package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * A current deal: the vintage and its checkout price.
 */
public class DealResponse {
    public VintageBackend vintage;
    public CheckoutPriceBackend price;
}
