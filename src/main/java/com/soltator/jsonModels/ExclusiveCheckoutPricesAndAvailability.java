/*
 * Plain data holder with one field: the list of checkout prices read from a response.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;

/**
 * Prices a merchant offers exclusively.
 */
public class ExclusiveCheckoutPricesAndAvailability {
    public ArrayList<CheckoutPriceBackend> prices;
}
