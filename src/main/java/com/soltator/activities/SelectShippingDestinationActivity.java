/*
 * Saves the shipping state the user taps, in two server steps. onCreate fixes the country and
 * fills the list with state names. selectState maps the name to a code, shows progress and updates
 * the address's "state" field. Only after that succeeds are the carts updated, with
 * ActionResultCallback receiving that result. A failure at the address step hides the progress,
 * reports to analytics and shows an error dialog.
 */
package com.soltator.activities;

import android.os.Bundle;

import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;

import analytics.Analytics;
import app.listeners.ActionResultCallback;
import app.listeners.CheckoutActivity;
import app.listeners.SelectShippingDestinationActivityBase;
import app.network2.ApiProvider;
import app.ui.CountryAdapter;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;
import soltator.web.app.R;

/**
 * Asks which state the user ships to (AddressTypeChecks.startAddressSelect). The choice is saved
 * in the user's address, then set on the carts shipping to the country; ActionResultCallback
 * then resumes the pending add to cart or closes the screen.
 */
public class SelectShippingDestinationActivity extends SelectShippingDestinationActivityBase {
    public String countryCode;
    public CountryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping_destination);
        setTitle(R.string.select_shipping_state_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.state_progress);
        countryCode = getIntent().getStringExtra("countryCode");
        // Without the extra, the country the API layer reports is used for both the address and
        // the carts.
        if (countryCode == null) {
            countryCode = ApiProvider.getCountryCode();
        }
        ListView list = findViewById(R.id.state_list);
        adapter = new CountryAdapter(this);
        list.setAdapter(adapter);
        // The adapter's items are state names; selectState turns the name into its code.
        list.setOnItemClickListener((parent, view, position, id) -> selectState((String) adapter.getItem(position)));
    }

    /** Saves the state (its code) in the user's address, then on the carts. */
    public void selectState(String stateName) {
        final String stateCode = Address.getStateCode(stateName, getResources());
        // A name with no code ends the tap silently: no loading is shown and nothing is sent.
        if (stateCode == null) {
            return;
        }
        startLoading();
        ActionCallbacks.updateAddressField(this, "state", stateCode, countryCode, new ActionCallbacks.AddressListener() {
            @Override
            public void onSuccess() {
                // Set before the carts request, so the flag holds even if updating the carts later
                // fails.
                userStateUpdated = true;
                // The state stored is the country's: with no country stored, this one becomes the user's.
                if (CoreApplication.instance.getPreferences().getString("pref_key_country", null) == null) {
                    CoreApplication.instance.getPreferences().edit().putString("pref_key_country", countryCode).apply();
                }
                // The carts get the same country and state code. The loading indicator is not
                // hidden here; what follows the carts update is left to ActionResultCallback.
                ActionCallbacks.updateCartsAddress(SelectShippingDestinationActivity.this, countryCode, stateCode, null,
                        new ActionResultCallback(new CheckoutActivity.CheckoutCallbackHolder(SelectShippingDestinationActivity.this), stateCode));
            }

            @Override
            public void onFailure(String appMessage, String serverMessage) {
                finishLoading();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", source, "Action", "Fail-user",
                        "App Message: " + appMessage + " <--> Server message: " + serverMessage);
                // The dialog is skipped while the screen is closing, since its window is going
                // away. The server's message is preferred whenever there is one.
                if (!isFinishing()) {
                    UiMessages.showErrorDialog(SelectShippingDestinationActivity.this, serverMessage != null ? serverMessage : appMessage);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
