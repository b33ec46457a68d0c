/*
 * Handles a tap on the promo apply button. It reads and trims the code from the section's input
 * and stops on an empty code. Otherwise it hides the keyboard, shows progress, then updates the
 * cart by its id with the code and the cart's shipping fields. The reply goes to a
 * PromoCodeCallback built from the same section, listener, code, context and host.
 */
package tallelia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.network2.ApiProvider;
import app.util2.CartActions;
import checkout.OrderSummarySection;
import checkout.PromoCodeCallback;

/**
 * The order summary's "apply" promo button: sends the typed code with the cart's shipping data
 * and lets PromoCodeCallback show whether it was accepted.
 */
public class PromoApplyClickListener implements View.OnClickListener {
    public final OrderSummarySection section;
    public final CartActions.CartActionsListener2 callback;
    public final CartBackend cart;
    public final Context context;
    public final OrderSummarySection.OrderSummaryHost host;

    public PromoApplyClickListener(OrderSummarySection section, CartActions.CartActionsListener2 callback, CartBackend cart,
                                   Context context, OrderSummarySection.OrderSummaryHost host) {
        this.section = section;
        this.callback = callback;
        this.cart = cart;
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // getText() may return null, and then promoCode is null. trim turns a code of only blanks
        // into an empty string. The check below stops both cases before any request or progress is
        // shown.
        String promoCode = section.promoCodeInput.getText() != null ? section.promoCodeInput.getText().toString().trim() : null;
        if (TextUtils.isEmpty(promoCode)) {
            return;
        }
        section.hideKeyboard();
        callback.showProgress();
        // The shipping fields come from the cart object this listener was built with, not from a
        // fresh load, so they are the values as they stood at that time.
        PutCartBody body = new PutCartBody(promoCode, cart.shipping_country, cart.shipping_state, cart.ice_pack, cart.shipping_zip,
                cart.carrier_service_system_id, cart.pickup_location_id);
        ApiProvider.getInstance().getApi().updateCart(cart.id, body)
                .enqueue(new PromoCodeCallback(section, callback, promoCode, context, host));
    }
}
