package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A single vintage card in a chapter. The chapter names the vintage id; the vintage, its checkout
 * price and price type are loaded by the app, and callComplete tells that the load has ended.
 */
public class OneVintage extends ChapterContentItemBase {
    private static final AtomicLong NEXT_LOCAL_ID = new AtomicLong();

    @SerializedName("vintage_id")
    public long vintageId;
    public String source;

    /**
     * Tells this item apart from other cards of the same vintage; set when the item is made.
     */
    public final transient long localUniqueId = NEXT_LOCAL_ID.incrementAndGet();
    public transient Vintage vintage;
    public transient CheckoutPriceBackend checkoutPrice;
    public transient PriceAvailabilityType priceAvailabilityType;
    public transient boolean callComplete;
}
