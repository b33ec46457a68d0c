package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.HashMap;

import app.checkout.callbacks.ClubSuccessDoneClickListener;
import app.checkout.callbacks.ClubSuccessPreferencesClickListener;
import app.runtime.TaskRunnable2;
import forms.CheckoutFormData;
import subscriptions.SuccessEvent;

/**
 * Shown once a wine club subscription is placed (WineClubOrderSummaryActivity.onOrderConfirmed):
 * a particle burst, where the first box ships, and buttons to set wine preferences or go to the
 * profile. previewClub is the preview box the signup came from ("mixed_case"), if any.
 */
public class WineClubSubscriptionSuccessActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    public long wineClubId;
    public MixedCaseWithCosts previewClub;
    public CheckoutFormData checkoutData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_success);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
        previewClub = (MixedCaseWithCosts) getIntent().getSerializableExtra("mixed_case");
        checkoutData = (CheckoutFormData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");

        TextView message = findViewById(R.id.club_success_message);
        HashMap<String, String> address = checkoutData != null ? checkoutData.shippingAddress : null;
        String city = address != null ? address.get("city") : null;
        if (city != null && !city.isEmpty()) {
            message.setText(getString(R.string.wine_club_success_message, city));
        } else {
            message.setVisibility(View.GONE);
        }
        findViewById(R.id.club_success_preferences).setOnClickListener(new ClubSuccessPreferencesClickListener(this, wineClubId));
        findViewById(R.id.club_success_done).setOnClickListener(new ClubSuccessDoneClickListener(this, wineClubId));

        // The burst needs the container's size, so it starts once the container is laid out.
        ViewGroup container = findViewById(R.id.club_success_container);
        container.post(new TaskRunnable2(this, new SuccessEvent(container), 6));
    }
}
