package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;

/**
 * A merchant and the checkout prices it offers for a vintage.
 */
public class MerchantWithCheckoutPrices {
    public MerchantBackend merchant;
    public ArrayList<CheckoutPriceBackend> prices;
}
