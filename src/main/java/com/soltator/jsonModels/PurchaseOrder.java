package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

/**
 * A placed order as the order history shows it: merchant, items and their totals, addresses or
 * pickup location, status, and the tokens that allow changing its status.
 */
public class PurchaseOrder implements Serializable {
    public String id;
    public String transaction_id;
    public long merchant_id;
    public MerchantBackend merchant;
    public Status status;
    public OrderType order_type;
    public List<PurchaseItem> items;
    public int items_units_sum;
    public BigDecimal items_total_sum;
    public boolean items_tax_included;
    public Currency currency_code;
    public Shipping shipping;
    public Billing billing;
    public PickupLocation pickup_location_details;
    public Tokens tokens;
    /** When the order was placed (W4: read by orders.LastOrderStore). */
    public java.util.Date created_at;

    /**
     * Tokens to put into a status change request, one per status the user may set.
     */
    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
