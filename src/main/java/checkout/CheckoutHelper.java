package checkout;

import android.app.Activity;
import android.content.Intent;

import cart.CartCallback;

/** Continues to checkout with a cart the user has just added to. */
public final class CheckoutHelper {

    private CheckoutHelper() {
    }

    /** Opens checkout of the cart (its check screen) and tells the callback. */
    public static void addToCart(Activity activity, long cartId, CartCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.OrderSummaryIntermediateActivity");
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        activity.startActivity(intent);
        if (callback != null) {
            callback.onCartReady(cartId);
        }
    }
}
