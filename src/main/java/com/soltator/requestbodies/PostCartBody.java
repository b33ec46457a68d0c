package com.soltator.requestbodies;

/**
 * Body of adding a vintage to a cart: the price chosen, the vintage the user saw, the bottle
 * count, the label shown for it, and for a quick checkout the cart type.
 */
public class PostCartBody {
    public long price_id;
    public String label;
    public long seen_vintage_id;
    public int bottle_count;
    public String cart_type;

    public PostCartBody(long priceId, String label, long seenVintageId, int bottleCount) {
        this.price_id = priceId;
        this.label = label;
        this.seen_vintage_id = seenVintageId;
        this.bottle_count = bottleCount;
    }

    public void setCartType(String cartType) {
        this.cart_type = cartType;
    }

    /**
     * Kinds of carts; value is the name sent.
     */
    public enum CartType {
        QUICK("quick");

        public final String value;

        CartType(String value) {
            this.value = value;
        }
    }
}
