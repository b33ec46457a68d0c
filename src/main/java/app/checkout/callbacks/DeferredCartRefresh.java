package app.checkout.callbacks;

import app.util2.CheckoutPriceUpdater;

import java.util.Collections;

/**
 * Captures a vintage id so its price availability can be refetched later as a Runnable.
 */
public final class DeferredCartRefresh implements Runnable {
    public final long cartId;

    public DeferredCartRefresh(long cartId) {
        this.cartId = cartId;
    }

    @Override
    public final void run() {
        long cartId = this.cartId;
        CheckoutPriceUpdater.updatePrices(Collections.singletonList(cartId));
    }
}
