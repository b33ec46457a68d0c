package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.Currency;

/**
 * A wine club box preview: a mixed case with the currency of its prices.
 */
public class MixedCaseWithCosts extends MixedCase {
    @SerializedName("currency_code")
    public Currency currencyCode;
}
