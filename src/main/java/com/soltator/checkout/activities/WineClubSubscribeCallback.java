package com.soltator.checkout.activities;

import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.util2.ActionCallbacks;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Result of subscribing to a wine club (after the card was set up, CallbackTask case 6): the
 * subscription goes to the success screen through onOrderConfirmed; a refusal shows the
 * server's message and leaves the summary open for another try.
 */
public class WineClubSubscribeCallback implements ActivityHolder<WineClubSubscriptionInfo> {
    public final WineClubOrderSummaryActivity owner;

    public WineClubSubscribeCallback(WineClubOrderSummaryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<WineClubSubscriptionInfo> call, ApiResponse<WineClubSubscriptionInfo> response) {
        if (owner.isFinishing()) {
            return;
        }
        owner.hideLoading();
        if (response.isSuccessful() && response.body != null) {
            owner.onOrderConfirmed(String.valueOf(response.body.id));
        } else {
            String message = ActionCallbacks.errorMessageOf(response);
            owner.showErrorDialog(message != null ? message : owner.getString(com.soltator.checkout.R.string.error));
        }
    }

    @Override
    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable t) {
        if (owner.isFinishing()) {
            return;
        }
        owner.hideLoading();
        owner.showErrorDialog(owner.getString(com.soltator.checkout.R.string.error));
    }
}
