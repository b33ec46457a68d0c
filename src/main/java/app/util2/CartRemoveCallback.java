package app.util2;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import analytics.Analytics;

/**
 * onRequestComplete is called on every outcome: network failure, missing activity, success and
 * error response.
 */
public class CartRemoveCallback implements o10.d_2<CartBackend> {

    public final CartActions.CartActionsListener2 listener;
    public final boolean trackRemoval;
    public final FragmentActivity activity;

    public CartRemoveCallback(FragmentActivity activity, CartActions.CartActionsListener2 listener, boolean trackRemoval) {
        this.activity = activity;
        this.listener = listener;
        this.trackRemoval = trackRemoval;
    }

    @Override
    public void b(o10.b_2<CartBackend> call, Throwable throwable) {
        CartActions.showNetworkError(this.activity);
        this.listener.onRequestComplete();
    }

    @Override
    public void c(o10.b_2<CartBackend> call, o10.x_2<CartBackend> response) {
        // With no activity, no UI is shown and only completion is signalled.
        if (this.activity == null) {
            this.listener.onRequestComplete();
            return;
        }
        if (response.a()) {
            this.listener.onCartChanged(response.b);
            // Removal is tracked only for successful responses and only when requested.
            if (this.trackRemoval) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_BUTTON_REMOVE_WINE, CartActions.getTrackingArgs(response.b));
            }
        } else {
            CartActions.showErrorResponse(this.activity, response);
        }
        this.listener.onRequestComplete();
    }

}
