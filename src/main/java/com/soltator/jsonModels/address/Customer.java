package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's saved payment method: its Stripe id and type, and the last four card digits.
 */
public class Customer implements Serializable {
    @SerializedName("stripe_payment_method_id")
    public String stripePaymentMethodId;
    @SerializedName("stripe_payment_method_type")
    public PaymentMethod stripePaymentMethodType;
    public String last4;
}
