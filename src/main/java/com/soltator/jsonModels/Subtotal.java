package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * The backend's quote for a bottle count of one price: the subtotal, prices per bottle and
 * litre, the allowed counts (minimum and step) and any promotion text.
 */
public class Subtotal {
    @SerializedName("bottle_count")
    public int bottleCount;
    @SerializedName("minimum_bottle_count")
    public int minimumBottleCount;
    public int increment;
    @SerializedName("subtotal_amount")
    public BigDecimal subtotalAmount;
    @SerializedName("price_per_bottle")
    public float pricePerBottle;
    @SerializedName("price_per_liter")
    public Float pricePerLiter;
    public Currency currency;
    @SerializedName("promo_message")
    public String promoMessage;
}
