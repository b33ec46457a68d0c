/*
 * Handles the reply to a cart reload. On any response it hands the body to the listener, then
 * refreshes the section's coupon buttons from it, then hides progress. On a transport failure it
 * only logs and hides progress, leaving the current cart in place.
 */
package checkout;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.util.Log;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.CartActions;

public class CartFetchCallback implements ActivityHolder<CartBackend> {
    public final CartActions.CartActionsListener2 callback;
    public final OrderSummarySection section;

    public CartFetchCallback(OrderSummarySection section, CartActions.CartActionsListener2 callback) {
        this.section = section;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
        // The listener gets the new cart before the coupon buttons are redrawn from the same body.
        callback.updateCart(response.body);
        section.updateCouponVisibility(response.body);
        callback.hideProgress();
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        Log.e("w", "onFailure");
        callback.hideProgress();
    }
}
