package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.List;

/**
 * Checkout prices of all vintages of a wine, in one market.
 */
public class WineIndexCheckoutPricesAndAvailability {
    public List<MerchantCheckoutPricesAndAvailability> vintages;
    public MarketBackend market;
}
