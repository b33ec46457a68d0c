/*
 * Collects the shipping address and delivery instructions, passes them on to
 * BillingAddressActivity, and forwards that screen's result. onCreate reads the country, cart,
 * club and earlier form data from the intent, then starts loadForm. loadForm asks for the user's
 * saved addresses first and then requests the address format through AddressFormatCallback,
 * whether or not the first request succeeded. onContinue checks the form, copies its values into
 * the shared CheckoutFormData and starts billing with every original extra. onActivityResult
 * passes a billing success straight up to the caller and applies picker results to form fields and
 * to the instructions.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.HashMap;
import java.util.Map;

import app.checkout.callbacks.AddressFormatCallback;
import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import checkout.OrderUtils;
import forms.CheckoutFormData;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The shipping address form of checkout, built from the country's address format
 * (AddressFormatCallback). Continuing goes on to the billing and payment step; its result
 * (the form data and the order body) is handed back to the caller.
 */
public class DeliveryAddressActivity extends BaseActivity {
    /**
     * These request codes are told apart in onActivityResult: the billing step, a picker for a
     * single form field, and the delivery instruction picker.
     */
    public static final int REQUEST_CODE_BILLING = 1004;
    public static final int REQUEST_CODE_FIELD = 1001;
    public static final int REQUEST_CODE_INSTRUCTIONS = 1000;

    public OrderUtils addressForm;
    public String countryCode;
    public String initialCountryCode;
    public String currencyCode;
    /**
     * The form starts from these values: the earlier shipping address, or the saved shipping
     * address from the prefill when that one is null or empty.
     */
    public Map<String, String> initialAddressValues;
    public Map<String, String> prefillValues;
    public boolean prefillFromGps;
    public HashMap<String, String> formState;
    public CheckoutFormData checkoutData;
    public CartBackend cart;
    public long wineClubId;
    public String launchedFrom;

    public ViewGroup fieldsContainer;
    public View formContent;
    public View progressView;
    public View deliveryInstructionsView;
    public TextInputLayoutWithEditText instructionsInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.shipping_address);
        }
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        if (countryCode == null) {
            countryCode = ApiProvider.getCountryCode();
        }
        initialCountryCode = countryCode;
        currencyCode = intent.getStringExtra("CurrencyCode");
        launchedFrom = intent.getStringExtra("ARG_LAUNCHED_FROM");
        wineClubId = intent.getLongExtra("wine_club_id", 0L);
        // A missing extra gives 0. A cart id of 0 or less means there is no cart, so the
        // instruction requirement is skipped and tracking is tagged as a club checkout.
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        cart = cartId > 0 ? ActionCallbacks.getCart(cartId) : null;
        checkoutData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (checkoutData == null) {
            checkoutData = new CheckoutFormData();
        }
        initialAddressValues = checkoutData.shippingAddress;
        prefillFromGps = intent.getBooleanExtra("ARG_FROM_GPS", false);
        if (intent.hasExtra("ARG_PREFILL_VALUES")) {
            prefillValues = (Map<String, String>) intent.getSerializableExtra("ARG_PREFILL_VALUES");
        }

        fieldsContainer = findViewById(R.id.fields_container);
        formContent = findViewById(R.id.form_content);
        progressView = findViewById(R.id.address_progress);
        deliveryInstructionsView = findViewById(R.id.delivery_instructions_view);
        instructionsInput = findViewById(R.id.delivery_instructions_input);
        // The field is not focusable, so it cannot be typed into. Its text comes from the
        // instruction picker's result.
        instructionsInput.getEditText().setFocusable(false);
        if (checkoutData.deliveryInstructions != null) {
            instructionsInput.setText(checkoutData.deliveryInstructions);
        }
        findViewById(R.id.address_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
        loadForm();
    }

    /** The user's saved addresses, then the country's format built into the form. */
    public void loadForm() {
        progressView.setVisibility(View.VISIBLE);
        ApiProvider.getInstance().getService().getUserPrefill(countryCode).enqueue(new ActivityHolder<Prefill>() {
            @Override
            public void onResponse(Call<Prefill> call, ApiResponse<Prefill> response) {
                // A failed response is treated as having no prefill. The saved address is used
                // only when there are no earlier values, so data from an earlier pass takes
                // priority.
                Prefill prefill = response.isSuccessful() ? response.body : null;
                if ((initialAddressValues == null || initialAddressValues.isEmpty()) && prefill != null
                        && prefill.shipping != null && prefill.shipping.address != null) {
                    initialAddressValues = prefill.shipping.address;
                }
                // The format is requested on success and on failure alike, so the form still gets
                // built when the prefill fails.
                requestFormat(prefill);
            }

            @Override
            public void onFailure(Call<Prefill> call, Throwable t) {
                requestFormat(null);
            }
        });
    }

    private void requestFormat(Prefill prefill) {
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new AddressFormatCallback(this, prefill, null));
    }

    /** Tracks the screen; fromFinder when it follows the address finder. */
    public void trackScreen(String screenName, boolean fromFinder) {
        // A null cart tags the event as Club. When there is a cart, the tag is null.
        OrderUtils.trackNavigation(launchedFrom, screenName, cart == null ? "Club" : null);
    }

    /** Checks the form and goes on to billing and payment. */
    public void onContinue() {
        // A null form means the format has not arrived yet, and Continue does nothing until it
        // has.
        if (addressForm == null || !addressForm.validate()) {
            return;
        }
        // Instructions are required only when a cart demands them.
        if (cart != null && cart.isDeliveryInstructionsRequired() && instructionsInput.getText().isEmpty()) {
            instructionsInput.getEditText().setError(getString(R.string.please_choose_delivery_instruction));
            return;
        }
        // The same map becomes both shippingAddress and addressFields, while fullAddress gets its
        // own copy. values keeps growing, so keys from earlier passes stay unless a new value
        // overwrites them.
        HashMap<String, String> values = addressForm.getFormState();
        checkoutData.shippingAddress = values;
        checkoutData.addressFields = values;
        checkoutData.fullAddress = new HashMap<>(values);
        checkoutData.values.putAll(values);
        // An empty input keeps any earlier instructions instead of clearing them.
        if (!instructionsInput.getText().isEmpty()) {
            checkoutData.deliveryInstructions = instructionsInput.getText();
        }
        Intent intent = new Intent(this, BillingAddressActivity.class);
        // Every original extra is copied first, such as the cart id, currency and referrer. The
        // current country and the updated form data then replace those keys.
        intent.putExtras(getIntent());
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutData);
        startActivityForResult(intent, REQUEST_CODE_BILLING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BILLING && resultCode == RESULT_OK) {
            // Billing's result intent is passed up unchanged and this screen closes, so the caller
            // gets the billing result directly.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_FIELD && resultCode == RESULT_OK && data != null && addressForm != null) {
            // The picker reports which field was chosen and the selected key. The selected key is
            // passed through as it is, even when it is null.
            String key = data.getStringExtra("ARG_FIELD_KEY");
            String selected = data.getStringExtra("ARG_SELECTED_KEY");
            if (key != null) {
                addressForm.setValueForKey(key, selected);
            }
        } else if (requestCode == REQUEST_CODE_INSTRUCTIONS && resultCode == RESULT_OK && data != null
                && data.hasExtra("ARG_SELECTED_OPTION")) {
            // Only the option's name goes into the field, and onContinue later copies that text.
            OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
            if (option != null) {
                instructionsInput.setText(option.name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
