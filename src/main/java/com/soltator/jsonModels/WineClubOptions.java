package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * A price tier of a wine club: its position among the tiers, the box price and discount, and the
 * average price per bottle.
 */
public class WineClubOptions implements Serializable {
    public int position;
    public BigDecimal price;
    @SerializedName("discount_amount")
    public BigDecimal discountAmount;
    @SerializedName("average_price")
    public float averagePrice;
    @SerializedName("currency_code")
    public Currency currencyCode;
}
