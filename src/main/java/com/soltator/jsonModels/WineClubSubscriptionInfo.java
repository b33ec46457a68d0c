package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The details of a wine club subscription: status, previous and next box, chosen price tier,
 * payment, and the shipping and billing addresses (form values by field key).
 */
public class WineClubSubscriptionInfo implements Serializable {
    public long id;
    public SubscriptionStatus status;
    @SerializedName("box_previous")
    public WineClubBox boxPrevious;
    @SerializedName("box_next")
    public WineClubBox boxNext;
    @SerializedName("selected_option")
    public WineClubOptions selectedOption;
    public WineClubPayment payment;
    @SerializedName("shipping_address")
    public HashMap<String, String> shippingAddress;
    @SerializedName("billing_address")
    public HashMap<String, String> billingAddress;
}
