package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Body of a checkout: shipping and payment details, the total the user saw, the coupon code,
 * delivery instructions and where the payment provider returns after confirmation.
 */
public class PurchaseOrderBody implements Serializable {
    public Shipping shipping = new Shipping();
    public Billing payment = new Billing();
    public BigDecimal seen_total;
    public String coupon_code;
    public String shipping_instructions;
    public String pay_confirm_url;
}
