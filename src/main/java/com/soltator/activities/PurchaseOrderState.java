package com.soltator.activities;

import com.soltator.jsonModels.PurchaseOrderBody;

/** An order body ready to be checked out for a cart. */
public abstract class PurchaseOrderState {
    /** The body to submit for the cart. */
    public static final class Success extends PurchaseOrderState {
        public final long cartId;
        public final PurchaseOrderBody body;

        public Success(long cartId, PurchaseOrderBody body) {
            this.cartId = cartId;
            this.body = body;
        }
    }
}
