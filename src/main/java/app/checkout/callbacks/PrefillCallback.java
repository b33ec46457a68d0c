package app.checkout.callbacks;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

import api.ApiResponse;

/**
 * Loads the prefill and then always requests the address format.
 */
public class PrefillCallback implements api.ActivityHolder<Prefill> {
    public final OrderSummaryBaseActivity activity;

    public PrefillCallback(com.soltator.checkout.activities.OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public void onFailure(api.Call<Prefill> call, Throwable t) {
        this.activity.dismissProgress();
        // A failed or unsuccessful prefill request continues with a null prefill, so the address
        // format is fetched either way.
        OrderSummaryBaseActivity.fetchAddressFormat(this.activity, null);
    }

    @Override
    public void onResponse(api.Call<Prefill> call, ApiResponse<Prefill> response) {
        this.activity.dismissProgress();
        OrderSummaryBaseActivity.fetchAddressFormat(this.activity, response.isSuccessful() ? response.body : null);
    }
}
