package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A mixed case offered by one merchant: its wines, total price, average rating and whether it
 * ships free.
 */
public class MixedCase implements Serializable {
    @SerializedName("merchant_id")
    public long merchantId;
    public List<MixedContent> contents;
    @SerializedName("total_price")
    public float totalPrice;
    @SerializedName("average_rating")
    public float averageRating;
    @SerializedName("qualify_free_shipping")
    public boolean qualifyFreeShipping;

    /**
     * True when the other case holds the same wines at the same prices and quantities, in the
     * same order.
     */
    public boolean sameContents(MixedCase other) {
        if (other == null) {
            return false;
        }
        if (contents == null || other.contents == null) {
            return contents == other.contents;
        }
        if (contents.size() != other.contents.size()) {
            return false;
        }
        for (int i = 0; i < contents.size(); i++) {
            MixedContent mine = contents.get(i);
            MixedContent theirs = other.contents.get(i);
            if (mine == null || theirs == null) {
                if (mine != theirs) {
                    return false;
                }
                continue;
            }
            if (mine.quantity != theirs.quantity || priceId(mine) != priceId(theirs)) {
                return false;
            }
        }
        return true;
    }

    private static long priceId(MixedContent content) {
        return content.item != null && content.item.price != null ? content.item.price.id : -1;
    }
}
