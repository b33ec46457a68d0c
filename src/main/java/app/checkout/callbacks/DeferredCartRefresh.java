package app.checkout.callbacks;

import app.util2.PriceAvailability2;

/**
 * Captures a cart id so PriceAvailability2.refresh can run for it later as a Runnable.
 */
public final class DeferredCartRefresh implements Runnable {
    public final long cartId;

    public DeferredCartRefresh(long cartId) {
        this.cartId = cartId;
    }

    @Override
    public final void run() {
        long cartId = this.cartId;
        PriceAvailability2.refresh(cartId);
    }
}
