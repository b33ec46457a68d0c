package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Merchant;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant as the backend sends it: the stored Merchant columns plus its image, its shipping
 * options, and whether it is hidden from the user's lists.
 */
public class MerchantBackend extends Merchant {
    public boolean hidden;
    public WineImageBackend image;
    public ShippingOptions shipping_options;
    /** The merchant's terms-of-sale page. */
    public String tos_url;
    /** The merchant's delivery time as text ("2-4 days"). */
    public String shipping_estimate;

    public String getShipping_estimate() {
        return shipping_estimate;
    }
    /** The payment methods that the merchant takes. */
    public PaymentOptions payment_options;

    /**
     * A plain Merchant with this merchant's stored columns, fit for inserting into the database.
     */
    public Merchant getCopy() {
        Merchant copy = new Merchant();
        copy.setId(getId());
        copy.setName(getName());
        copy.setCountry(getCountry());
        copy.setStatus(getStatus());
        return copy;
    }

    /**
     * What a merchant offers with shipping.
     */
    public static class ShippingOptions implements Serializable {
        public IcePacksBackend ice_packs;
        @SerializedName("delivery_instructions")
        public DeliveryInstructions deliveryInstructions;
    }

    /**
     * Delivery instructions: support 1 offers them, 2 requires them, 3 offers them and keeps the
     * last one given; options are the instructions to pick from.
     */
    public static class DeliveryInstructions implements Serializable {
        public Integer support;
        public List<OptionBackend> options;
    }

    /**
     * The payment methods a merchant takes, by id (1: card, 2: the optional method; see
     * OrderSummaryActivity.initPaymentMethods).
     */
    public static class PaymentOptions implements Serializable {
        public List<PaymentMethod> methods;
    }

    /** One payment method a merchant takes. */
    public static class PaymentMethod implements Serializable {
        public int id;
    }
}
