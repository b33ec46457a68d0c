/*
 * Handles the result of a cart-removal request: on success it gives the returned cart to the
 * listener and, if asked, logs a removal analytics event, while an error response or network
 * failure shows an error instead. Every path ends by hiding the listener's progress indicator.
 */
package app.util2;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import analytics.Analytics;

public class CartRemoveCallback implements ActivityHolder<CartBackend> {

    public final CartActions.CartActionsListener2 listener;
    public final boolean trackRemoval;
    public final FragmentActivity activity;

    public CartRemoveCallback(FragmentActivity activity, CartActions.CartActionsListener2 listener, boolean trackRemoval) {
        this.activity = activity;
        this.listener = listener;
        this.trackRemoval = trackRemoval;
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable throwable) {
        CartActions.showNetworkError(this.activity);
        this.listener.hideProgress();
    }

    @Override
    public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
        // With no activity there is nothing to show an error in, so it only stops the progress
        // indicator and returns before reading the response.
        if (this.activity == null) {
            this.listener.hideProgress();
            return;
        }
        if (response.isSuccessful()) {
            this.listener.updateCart(response.body);
            if (this.trackRemoval) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_BUTTON_REMOVE_WINE, CartActions.getTrackingArgs(response.body));
            }
        } else {
            CartActions.showErrorResponse(this.activity, response);
        }
        this.listener.hideProgress();
    }

}
