/*
 * Runs once the cart identified by cartId has been checked and routes the user from the
 * intermediate activity. A valid cart continues into checkout through CheckoutNavigator, and an
 * invalid one shows the invalid cart message.
 */
package app.checkout.callbacks;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;

import app.util2.ActionCallbacks;
import checkout.CheckoutNavigator;

public final class CartValidityCallback implements ActionCallbacks.CartCheckListener {
    public final OrderSummaryIntermediateActivity activity;
    public final long cartId;

    public CartValidityCallback(OrderSummaryIntermediateActivity activity, long cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    public final void onCartChecked() {
        OrderSummaryIntermediateActivity intermediateActivity = this.activity;
        long cartId = this.cartId;
        if (ActionCallbacks.getCart(cartId).valid) {
            CheckoutNavigator.start(intermediateActivity, cartId, null);
        } else {
            ActionCallbacks.showInvalidCart(intermediateActivity);
        }
    }
}
