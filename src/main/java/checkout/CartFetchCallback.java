package checkout;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.CartSummary;

public class CartFetchCallback implements o10.d_2<CartBackend> {
    public final CartSummary.CartActionsListener2 callback;
    public final OrderSummarySection section;

    public CartFetchCallback(OrderSummarySection section, CartSummary.CartActionsListener2 callback) {
        this.section = section;
        this.callback = callback;
    }

    @Override
    public void c(o10.b_2<CartBackend> call, o10.x_2<CartBackend> response) {
        // The response body goes to the callback and the coupon views before the request is
        // reported finished.
        callback.onCartUpdated(response.b);
        section.updateCouponVisibility(response.b);
        callback.onRequestFinished();
    }

    @Override
    public void b(o10.b_2<CartBackend> call, Throwable t) {
        // On failure the cart and coupon views stay unchanged. Only the request is ended.
        Log.e("w", "onFailure");
        callback.onRequestFinished();
    }
}
