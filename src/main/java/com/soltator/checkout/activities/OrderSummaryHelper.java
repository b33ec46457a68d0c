package com.soltator.checkout.activities;

/** Holds the order summary's listener type (UiEventListener lists it; it declares nothing). */
public final class OrderSummaryHelper {
    private OrderSummaryHelper() {
    }

    public interface Listener {
    }
}
