package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/**
 * One wine card of a takeover banner: the wine (as a vintage or the user's own vintage), its
 * prices, the card's kind and its message.
 */
public class Card implements Serializable {
    @SerializedName("card_type")
    public String cardType;
    public String message;
    public VintageBackend vintage;
    public UserVintageBackend user_vintage;
    public PriceAvailabilityResponse price;
    public Metadata metadata;

    /**
     * Extra data of a card; deal cards carry the checkout price with its deal.
     */
    public static class Metadata implements Serializable {
        public CheckoutPriceBackend checkout_price;
    }
}
