package com.soltator.jsonModels;

/**
 * The order a checkout created; when its status is Awaiting_Payment_Auth the user must confirm
 * the payment at pay_confirm_url.
 */
public class PurchaseOrderFull extends PurchaseOrder {
    public String pay_confirm_url;
}
