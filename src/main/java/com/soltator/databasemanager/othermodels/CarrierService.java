package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A shipping option of a carrier for a cart: its name, price and delivery estimate.
 */
public class CarrierService {

    @SerializedName("carrier_service_system_id")
    public String carrierServiceSystemId;

    @SerializedName("service_display_name")
    public String serviceDisplayName;

    public String service_type;

    public String shipping_estimate;

    @SerializedName("price_including_tax")
    public BigDecimal priceIncludingTax;

    @SerializedName("currency_code")
    public Currency currencyCode;

    /** The cart as priced with this service, when the server sent it. */
    public CartBackend cart_total;
}
