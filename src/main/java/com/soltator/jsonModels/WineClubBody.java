/*
 * Request body for starting or updating a wine club subscription. The SerializedName annotations
 * map each camelCase field to its snake_case JSON key. The fields are filled only through the two
 * constructors, and the shorter one leaves boxPreview null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Body of a wine club subscription or its update: payment and setup intent, addresses, the
 * chosen price tier, and the previewed box if the user saw one.
 */
public class WineClubBody {
    @SerializedName("payment_id")
    public long paymentId;
    @SerializedName("setupintent_id")
    public String setupintentId;
    @SerializedName("shipping_address")
    public HashMap<String, String> shippingAddress;
    @SerializedName("billing_address")
    public HashMap<String, String> billingAddress;
    @SerializedName("selected_option")
    public WineClubOptions selectedOption;
    @SerializedName("box_preview")
    public BoxPreview boxPreview;

    /**
     * For a user who saw no box preview: delegates to the full constructor with boxPreview null.
     */
    public WineClubBody(long paymentId, String setupintentId, HashMap<String, String> shippingAddress,
                        HashMap<String, String> billingAddress, WineClubOptions selectedOption) {
        this(paymentId, setupintentId, shippingAddress, billingAddress, selectedOption, null);
    }

    /**
     * Stores every argument as given, so both address maps stay shared with the caller, not
     * copied.
     */
    public WineClubBody(long paymentId, String setupintentId, HashMap<String, String> shippingAddress,
                        HashMap<String, String> billingAddress, WineClubOptions selectedOption, BoxPreview boxPreview) {
        this.paymentId = paymentId;
        this.setupintentId = setupintentId;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
        this.selectedOption = selectedOption;
        this.boxPreview = boxPreview;
    }
}
