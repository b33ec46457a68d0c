/*
 * Handles the reply to applying a promo code, hiding progress first. A successful body is checked
 * for a coupon result: an empty code means the code was rejected, a non-empty code means it was
 * accepted. Either outcome is tracked as an analytics event with the message and entered code, and
 * the cart is then passed to updateCart. An unsuccessful response with an error body shows a
 * parsed or generic message through host, which must be an OrderSummaryActivity.
 */
package checkout;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util.AppUtils;
import app.util2.CartActions;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

public class PromoCodeCallback implements ActivityHolder<CartBackend> {

    public final CartActions.CartActionsListener2 callback;
    public final Context context;
    public final OrderSummarySection.OrderSummaryHost host;
    public final String promoCode;
    public final OrderSummarySection section;


    public PromoCodeCallback(OrderSummarySection section, CartActions.CartActionsListener2 callback, String promoCode,
                             Context context, final OrderSummarySection.OrderSummaryHost host) {
        this.section = section;
        this.callback = callback;
        this.promoCode = promoCode;
        this.context = context;
        this.host = host;
    }

    @Override
    public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
        final AnalyticsEvent event = AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON;
        callback.hideProgress();

        if (response.isSuccessful()) {
            CartBackend cart = response.body;

            // With no coupon_discount there is no dialog and no analytics, but the cart is still
            // updated below.
            if (cart.coupon_discount != null) {
                // An empty code with a message is how the response marks a rejected code; that
                // message goes into the section's shared dialog.
                if (TextUtils.isEmpty(cart.coupon_discount.code)) {
                    Analytics.getInstance().track(event,
                            "Result", "Invalid",
                            "Message", cart.coupon_discount.message,
                            "Promo Code", promoCode);
                    section.dialog.setMessage(cart.coupon_discount.message);
                    section.dialog.show();
                } else {
                    section.removeCouponButton.setVisibility(View.VISIBLE);
                    Analytics.getInstance().track(event,
                            "Result", "Valid",
                            "Message", cart.coupon_discount.message,
                            "Promo Code", promoCode);
                }
            }

            callback.updateCart(cart);
        } else {
            // An error response without an error body shows nothing and tracks nothing.
            if (response.errorBody != null) {
                ErrorResponse error = AppUtils.parseErrorResponse(response);
                // Falls back to the generic oops_error text when parsing yields nothing or the
                // parsed response has no nested error.
                final String message_ = error != null && error.getError() != null
                        ? error.getError().getMessage()
                        : context.getString(R.string.oops_error);

                ((OrderSummaryActivity) host).showErrorDialog(message_);

                Analytics.getInstance().track(event,
                        "Result", "Invalid",
                        "Message", message_,
                        "Promo Code", promoCode);
            }
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        // A transport failure only hides progress; the user gets no message and nothing is
        // tracked.
        callback.hideProgress();
    }
}
