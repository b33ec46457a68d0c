package com.soltator.jsonModels;

/**
 * Body of a status change of an order made by the user (a cancellation with its reason type).
 */
public class PurchaseOrderCancelBody {
    public Status status;
    public int cancellation_type_id;
}
