/*
 * Carries the cart id found by AddToCartTask onto the UI thread, where AddToCartTask posts it with
 * runOnUiThread. There it passes the id, with the caller's CartCallback, to
 * CheckoutHelper.addToCart. It is posted only when that id is positive.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.MixedCaseActivity;

import java.util.Objects;

import cart.CartCallback;
import checkout.CheckoutHelper;

public final class CartResultRunnable implements Runnable {
    public final MixedCaseActivity activity;
    public final long cartId;
    public final CartCallback callback;

    @Override
    public final void run() {
        MixedCaseActivity mixedCaseActivity = this.activity;
        long cartId = this.cartId;
        CartCallback cartCallback = this.callback;
        int defaultCode = MixedCaseActivity.DEFAULT_CODE;
        Objects.requireNonNull(mixedCaseActivity);
        CheckoutHelper.addToCart(mixedCaseActivity, cartId, cartCallback);
    }

    public CartResultRunnable(MixedCaseActivity mixedCaseActivity, long cartId, CartCallback cartCallback) {
        this.activity = mixedCaseActivity;
        this.cartId = cartId;
        this.callback = cartCallback;
    }
}
