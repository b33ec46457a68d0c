package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a wine club box: a price id and how many bottles of it.
 */
public class WineClubItem {
    @SerializedName("price_id")
    public long priceId;
    public int quantity;

    public WineClubItem(long priceId, int quantity) {
        this.priceId = priceId;
        this.quantity = quantity;
    }
}
