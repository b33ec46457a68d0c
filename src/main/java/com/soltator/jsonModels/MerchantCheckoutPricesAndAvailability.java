package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.List;

/**
 * Checkout prices of one vintage: the merchants selling it with their prices, the vintage's
 * price availability and the market (currency) they are in.
 */
public class MerchantCheckoutPricesAndAvailability {
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
    public PriceAvailabilityBackend availability;
    public MarketBackend market;
}
