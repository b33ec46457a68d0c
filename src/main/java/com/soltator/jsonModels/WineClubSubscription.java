package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's wine club subscriptions, as listed.
 */
public class WineClubSubscription {
    public long id;
    @SerializedName("wine_club_id")
    public long wineClubId;
    public SubscriptionStatus status;
    @SerializedName("shipping_address")
    public java.util.HashMap<String, String> shippingAddress;
}
