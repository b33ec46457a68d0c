/*
 * Receives the prefill for the order summary and always goes on to load the address format, so the
 * screen continues when the prefill is unavailable. Loading is hidden first, and a failed call or
 * an unsuccessful response passes null as the prefill.
 */
package app.checkout.callbacks;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

import http.ApiResponse;

public class PrefillCallback implements http.ActivityHolder<Prefill> {
    public final OrderSummaryBaseActivity activity;

    public PrefillCallback(com.soltator.checkout.activities.OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public void onFailure(http.Call<Prefill> call, Throwable t) {
        this.activity.hideLoading();
        OrderSummaryBaseActivity.loadAddressFormat(this.activity, null);
    }

    @Override
    public void onResponse(http.Call<Prefill> call, ApiResponse<Prefill> response) {
        this.activity.hideLoading();
        OrderSummaryBaseActivity.loadAddressFormat(this.activity, response.isSuccessful() ? response.body : null);
    }
}
