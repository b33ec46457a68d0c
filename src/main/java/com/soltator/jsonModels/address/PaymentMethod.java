package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

/**
 * Stripe payment method types a saved customer can have.
 */
public enum PaymentMethod {
    @SerializedName("card")
    CARD
}
