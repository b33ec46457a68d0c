package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment set up for a wine club subscription: its id, and the payment provider's setup
 * intent with the secret to confirm it.
 */
public class WineClubPayment implements Serializable {
    @SerializedName("payment_id")
    public long paymentId;
    @SerializedName("setupintent_id")
    public String setupintentId;
    @SerializedName("client_secret")
    public String clientSecret;
}
