package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Volume;

import java.io.Serializable;
import java.util.Date;

/**
 * A merchant's checkout price of a vintage (id, amount and currency from CheckoutPrice), with the
 * vintage it is for, the merchant's page, the amount it was discounted from, any deal and its bottle volume.
 */
public class CheckoutPriceBackend extends CheckoutPrice {
    public long vintage_id;
    public String url;
    public Float discount_from_price;
    public Deal deal;
    /** The bottle volume the price is for. */
    public Volume volume;

    /**
     * A time-limited deal on the price.
     */
    public static class Deal implements Serializable {
        public PromoPageInformation promo_page_information;
    }

    /**
     * What a deal's promotion page says: its title and when the offer ends.
     */
    public static class PromoPageInformation implements Serializable {
        public String offer_title;
        public Date offer_end_date;
    }
}
