/*
 * Sends checkout analytics as one flat array of alternating names and values. trackEvent puts the
 * cart's fields before the caller's own pairs.
 */
package checkout;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.Analytics;

/** Checkout events, sent with the cart's id, merchant and total next to the event's own values. */
public final class CheckoutAnalytics {

    private CheckoutAnalytics() {
    }

    /** A switch of a checkout form was toggled. */
    public static void trackSwitch(forms.CheckoutFormData formData, Analytics.AnalyticsEvent event, String label, boolean checked) {
        Analytics.getInstance().track(event, "Switch", label, "Checked", checked);
    }

    /**
     * For example, cart 12 with params ("Step", "Payment") gives "Cart ID", 12, "Merchant ID", …,
     * "Cart total", total, "Step", "Payment".
     */
    public static void trackEvent(CartBackend cart, Analytics.AnalyticsEvent event, Serializable... params) {
        List<Serializable> values = new ArrayList<>();
        if (cart != null) {
            values.add("Cart ID");
            values.add(cart.id);
            values.add("Merchant ID");
            values.add(cart.merchant_id);
            values.add("Merchant name");
            // A missing merchant gives "" and a missing total gives zero, so every name keeps its
            // value and the pairs stay aligned.
            values.add(cart.merchant != null ? cart.merchant.getName() : "");
            values.add("Cart total");
            values.add(cart.total_amount != null ? cart.total_amount : BigDecimal.ZERO);
        }
        // An explicit null varargs array just adds nothing.
        if (params != null) {
            values.addAll(Arrays.asList(params));
        }
        Analytics.getInstance().track(event, values.toArray(new Serializable[0]));
    }
}
