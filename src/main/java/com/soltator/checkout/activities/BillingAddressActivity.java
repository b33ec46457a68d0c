/*
 * Collects a card and, optionally, a separate billing address, then packages them for the caller.
 * onCreate reads the country, referrer and form data from the intent, wires up the card widget and
 * the switch, and requests the country's address format. The billing form exists only once that
 * request succeeds. onContinue checks every input, writes the billing address into the shared
 * CheckoutFormData and builds a PurchaseOrderBody. It then posts the body as a success through the
 * view model, where BillingResultObserver receives it together with the card parameters.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.views.TextInputLayoutWithEditText;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardInputWidget;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.checkout.callbacks.BillingResultObserver;
import app.checkout.callbacks.CardNumberTextWatcher;
import app.listeners.SwitchToggleListener;
import app.network2.ApiProvider;
import app.util2.RequestState;
import checkout.OrderUtils;
import forms.CheckoutFormData;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * Card and billing address step of checkout. The billing address is the shipping address unless
 * the switch is turned off. Continuing builds the order body; the form data, the body and the card
 * go back to the caller (BillingResultObserver).
 */
public class BillingAddressActivity extends BaseActivity {
    /** The views of this screen. */
    public static class Binding {
        public CardInputWidget cardInputWidget;
        public TextInputLayoutWithEditText expiryInput;
        public CvcTextInputLayout cvcInput;
        public SwitchCompat sameAsShipping;
        public LinearLayout billingAddressForm;
        public View progress;
    }

    public final Binding binding = new Binding();
    /**
     * This comes from the ARG_ADDRESS_INTENT_DATA extra, or is a new object when that extra is
     * absent. onContinue writes billingAddress into it.
     */
    public CheckoutFormData checkoutData;
    /** The form data handed back to the caller. */
    public CheckoutFormData addressIntentData;
    /**
     * Holds a name followed by its value. onCreate sets it to Country and the chosen country code.
     */
    public Serializable[] trackingData = new Serializable[0];
    public BillingAddressViewModel viewModel;
    /**
     * This stays null until the address format request succeeds. While it is null, onContinue
     * rejects the form unless the same-as-shipping switch is on.
     */
    public OrderUtils billingForm;
    public String countryCode;
    public String referrer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_address);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.billing_address);
        }
        Intent intent = getIntent();
        // The country comes from the caller, or else the app's current country. Both the format
        // request and the tracking data use it.
        countryCode = intent.getStringExtra("countryCode");
        if (countryCode == null) {
            countryCode = ApiProvider.getCountryCode();
        }
        referrer = intent.getStringExtra("ARG_LAUNCHED_FROM");
        checkoutData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (checkoutData == null) {
            checkoutData = new CheckoutFormData();
        }
        // addressIntentData is the same object as checkoutData, so the billing address written in
        // onContinue shows through both fields.
        addressIntentData = checkoutData;
        trackingData = new Serializable[]{"Country", countryCode};

        // The card widget is created in code and added to the container; it is not inflated from
        // the layout.
        binding.cardInputWidget = new CardInputWidget(this);
        ((FrameLayout) findViewById(R.id.card_input_container)).addView(binding.cardInputWidget);
        binding.expiryInput = findViewById(R.id.expiry_input);
        binding.cvcInput = findViewById(R.id.cvc_input);
        binding.sameAsShipping = findViewById(R.id.same_as_shipping);
        binding.billingAddressForm = findViewById(R.id.billing_address_form);
        binding.progress = findViewById(R.id.billing_progress);
        binding.cardInputWidget.getCardNumberEditText().setAfterTextChangedListener(new CardNumberTextWatcher(this));
        binding.sameAsShipping.setOnCheckedChangeListener(new SwitchToggleListener(this, 1));

        viewModel = new ViewModelProvider(this).get(BillingAddressViewModel.class);
        findViewById(R.id.billing_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
        loadBillingForm();
    }

    /** The billing form is built from the country's address format. */
    public void loadBillingForm() {
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new ActivityHolder<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
                // The isFinishing check stops a form from being built into a screen that is
                // closing. A failed or empty response leaves billingForm null.
                if (response.isSuccessful() && response.body != null && !isFinishing()) {
                    billingForm = new OrderUtils(BillingAddressActivity.this, countryCode, response.body, binding.billingAddressForm, true, checkoutData.billingAddress);
                    billingForm.buildForm();
                }
            }

            // Nothing is retried or shown here. With the switch off, Continue cannot pass while
            // billingForm stays null.
            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
            }
        });
    }

    public void setProgressVisible(boolean visible) {
        binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Checks the card and the billing address, then builds the order body. */
    public void onContinue() {
        // Whitespace is removed, so "4242 4242 4242 4242" counts as 16 characters.
        String number = binding.cardInputWidget.getCardNumberEditText().getText().toString().replaceAll("\\s", "");
        String expiry = binding.expiryInput.getText().replaceAll("\\s", "");
        String cvc = binding.cvcInput.getText();
        int month = 0;
        int year = 0;
        // The expiry is read as MM/YY or MM/YYYY. For example, 08/27 gives month 8 and year 2027,
        // while 08/2027 keeps the year 2027. Input without exactly one slash leaves month at 0,
        // which fails the month check below.
        String[] parts = expiry.split("/");
        try {
            if (parts.length == 2) {
                month = Integer.parseInt(parts[0]);
                year = Integer.parseInt(parts[1]);
                year = year < 100 ? 2000 + year : year;
            }
        } catch (NumberFormatException e) {
            // A non-numeric part resets month to 0 so that the expiry field gets the format error.
            month = 0;
        }
        // Every check runs before the method returns, so all bad fields show their errors at the
        // same time.
        boolean valid = true;
        // The card number must have at least 12 characters once whitespace is removed.
        if (number.length() < 12) {
            binding.cardInputWidget.getCardNumberEditText().setError(getString(R.string.required));
            valid = false;
        }
        if (month < 1 || month > 12) {
            OrderUtils.showFieldError(null, binding.expiryInput, getString(R.string.error_required_format, "MM/YY"));
            valid = false;
        }
        if (cvc.length() < 3) {
            OrderUtils.showFieldError(null, binding.cvcInput, getString(R.string.required));
            valid = false;
        }
        boolean sameAsShipping = binding.sameAsShipping.isChecked();
        // With the switch off, a form that never loaded counts as invalid.
        if (!sameAsShipping && (billingForm == null || !billingForm.validate())) {
            valid = false;
        }
        if (!valid) {
            return;
        }
        // With the switch on, billing and shipping refer to the same map object.
        checkoutData.billingAddress = sameAsShipping ? checkoutData.shippingAddress : billingForm.getFormState();
        // The format is null when the form never loaded. That case can reach here only with the
        // switch on.
        AddressFormat format = billingForm != null ? billingForm.addressFormat : null;
        PurchaseOrderBody body = new PurchaseOrderBody();
        body.shipping.fullAddress = checkoutData.shippingAddress;
        body.shipping.address = toAddress(format, checkoutData.shippingAddress);
        body.shipping.email = value(format, checkoutData.shippingAddress, AddressMappingField.EMAIL_ADDRESS);
        body.payment.fullAddress = checkoutData.billingAddress;
        body.payment.address = toAddress(format, checkoutData.billingAddress);
        body.shipping_instructions = checkoutData.deliveryInstructions;
        setProgressVisible(true);
        // The body reaches BillingResultObserver through the view model's result, not by a direct
        // call. The observer is given the four-digit year and the referrer.
        viewModel.getPurchaseOrderResult().observe(this, new BillingResultObserver(this, referrer, new CardParams(number, month, year, cvc)));
        viewModel.getPurchaseOrderResult().setValue(new RequestState.Success<>(body));
    }

    /**
     * Looks up a form value by the key that the format maps the field to. A null map gives null.
     */
    private static String value(AddressFormat format, Map<String, String> values, AddressMappingField field) {
        return values != null ? values.get(OrderUtils.getFieldKey(format, field)) : null;
    }

    /** The order address of form values, through the format's field mapping. */
    public static Address toAddress(AddressFormat format, Map<String, String> values) {
        if (values == null) {
            return null;
        }
        Address address = new Address();
        address.name = value(format, values, AddressMappingField.NAME);
        address.street = value(format, values, AddressMappingField.STREET);
        address.street2 = value(format, values, AddressMappingField.STREET2);
        address.city = value(format, values, AddressMappingField.CITY);
        address.state = value(format, values, AddressMappingField.STATE);
        address.zip = value(format, values, AddressMappingField.POSTAL_CODE);
        address.country = value(format, values, AddressMappingField.COUNTRY_CODE);
        return address;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without calling setResult, so the caller sees the activity's
        // default cancelled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
