package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.CartBackend;

/** Outcome of adding a wine to the cart from the quantity picker. */
public abstract class AddToCartState {
    /** The wine is in the cart. */
    public static final class Success extends AddToCartState {
        public final CartBackend cartBackend;

        public Success(CartBackend cartBackend) {
            this.cartBackend = cartBackend;
        }
    }
}
