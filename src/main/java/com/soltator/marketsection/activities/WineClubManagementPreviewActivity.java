/*
 * Reuses the preview screen for an existing member who changes tier. It tags the screen with the
 * management tracking action, keeps the subscription info from the extras and relabels the join
 * button. Confirming does not open the order summary: it sends an update of the subscription with
 * the clamped option and the stored payment and addresses. The screen closes with RESULT_OK only
 * when the server accepts the update.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;

import analytics.Analytics;
import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import okhttp3.ResponseBody;

/**
 * A member's next box for another price tier of their subscription ("wine_club_subscription_info",
 * starting at "selected_wine_club_option_index"): confirming changes the subscription to that
 * tier and returns RESULT_OK, so the management screen reloads.
 */
public class WineClubManagementPreviewActivity extends WineClubPreviewActivity {
    public WineClubSubscriptionInfo subscriptionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the parent adds the signup action only when no
        // TRACKING_EVENT_ACTION extra exists.
        getIntent().putExtra("TRACKING_EVENT_ACTION", Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION);
        subscriptionInfo = (WineClubSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        // Converts the zero-based option index to a one-based tier; for example, index 2 gives
        // tier 3.
        selectedTier = getIntent().getIntExtra("selected_wine_club_option_index", 0) + 1;
        super.onCreate(savedInstanceState);
        // Without subscription info there is nothing to update, so the screen closes.
        if (subscriptionInfo == null) {
            finish();
            return;
        }
        subscribeButton.setText(R.string.wine_club_confirm_selection);
    }

    /** Moves the subscription to the chosen tier. */
    @Override
    public void subscribe() {
        if (club == null || club.options == null || club.options.isEmpty() || subscriptionInfo.payment == null) {
            return;
        }
        // Clamps the tier into 1..size before indexing: with three options, tier 5 picks index 2
        // and tier 0 picks index 0.
        WineClubOptions option = club.options.get(Math.min(Math.max(selectedTier, 1), club.options.size()) - 1);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", clubId,
                "Type", "Subscription management", "Page", "Preview", "Action", "Selection confirmed");
        // Disabled while the request runs so repeated taps cannot send several updates; both
        // failure paths enable it again.
        subscribeButton.setEnabled(false);
        WineClubBody body = new WineClubBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId,
                subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, option);
        ApiProvider.getInstance().getRestInterface().updateWineClubSubscription(clubId, subscriptionInfo.id, body)
                .enqueue(new ActivityHolder<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, ApiResponse<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            subscribeButton.setEnabled(true);
                            CoreApplication.showToast(R.string.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        subscribeButton.setEnabled(true);
                        CoreApplication.showToast(R.string.error);
                    }
                });
    }
}
