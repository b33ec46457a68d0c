package tasks;

import app.util2.CheckoutPriceUpdater;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

/**
 * Hands a background result to its listener on the thread that runs it (posted to a main-thread
 * handler); kind picks the listener type.
 */
public final class ResultRunnable implements Runnable {
    public final Object listener;
    public final Object result;
    public final Object extra;
    public final int kind;

    public ResultRunnable(Object listener, Object result, Object extra, int kind) {
        this.listener = listener;
        this.result = result;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // MerchantCheckoutPricesTask: the merchants' checkout prices, with the id of the
                // exclusive offer put first (null when there is none).
                ((CheckoutPriceUpdater.CheckoutPriceListener) listener)
                        .onPricesLoaded((MerchantCheckoutPricesAndAvailability) result, (Long) extra);
                return;
            default:
                throw new IllegalArgumentException("No action " + kind + " for " + listener);
        }
    }
}
