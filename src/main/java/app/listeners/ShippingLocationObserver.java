/*
 * Observes the valid shipping locations for a cart and then leaves the current screen. Every key
 * of each country entry map is appended to this cart's list in the static
 * ActionCallbacks.cartShippingCountries map, and the list is created on first use. Unless the
 * activity is finishing, it then starts the prepared intent. ARG_OFFER_MERCHANT is set to whether
 * the merchant id list contains the cart's merchant, or to false when the list is null or empty.
 * The activity is finished after transition in both cases.
 */
package app.listeners;

import android.content.Intent;

import app.util2.ActionCallbacks;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.Observer;

public final class ShippingLocationObserver implements Observer {
    public final BaseGooglePayActivity activity;
    public final CartBackend cart;
    public final List merchantIds;
    public final Intent intent;

    public ShippingLocationObserver(BaseGooglePayActivity activity, CartBackend cart, List merchantIds, Intent intent) {
        this.activity = activity;
        this.cart = cart;
        this.merchantIds = merchantIds;
        this.intent = intent;
    }

    @Override
    public void onChanged(Object data) {
        BaseGooglePayActivity baseGooglePayActivity = this.activity;
        CartBackend cartBackend = this.cart;
        List list = this.merchantIds;
        Intent intent = this.intent;
        ValidShippingLocations validShippingLocations = (ValidShippingLocations) data;

        int i = BaseGooglePayActivity.NO_REQUEST_CODE;
        if (validShippingLocations != null) {
            FieldListEntry fieldListEntry = validShippingLocations.country;
            if (fieldListEntry != null && fieldListEntry.entries != null) {
                for (HashMap<String, String> hashMap : fieldListEntry.entries) {
                    for (String key : hashMap.keySet()) {
                        Map<Long, List<String>> map = ActionCallbacks.cartShippingCountries;
                        // The list is appended to, not replaced, so repeated emissions for the
                        // same cart id add the same country keys again; only keys are stored and
                        // map values are ignored.
                        if (!map.containsKey(cartBackend.id)) {
                            map.put(cartBackend.id, new ArrayList<>());
                        }
                        map.get(cartBackend.id).add(key);
                    }
                }
            }
        }
        // A null or empty merchant list sends false without checking the cart's merchant.
        if (list == null || list.isEmpty()) {
            try {
                // The isFinishing check and the catch keep a failed launch from skipping the
                // finish below, which runs either way.
                if (!baseGooglePayActivity.isFinishing()) {
                    intent.putExtra("ARG_OFFER_MERCHANT", false);
                    baseGooglePayActivity.startActivity(intent);
                }
            } catch (Exception unused) {
            }
            baseGooglePayActivity.supportFinishAfterTransition();
            return;
        }
        // contains uses equals, so the list's elements must be the same boxed type as merchant_id
        // to match.
        boolean contains = list.contains(cartBackend.merchant_id);
        try {
            if (!baseGooglePayActivity.isFinishing()) {
                intent.putExtra("ARG_OFFER_MERCHANT", contains);
                baseGooglePayActivity.startActivity(intent);
            }
        } catch (Exception unused2) {
        }
        baseGooglePayActivity.supportFinishAfterTransition();
    }
}
