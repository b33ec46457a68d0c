package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;

import app.checkout.callbacks.ShippingIntermediateObserver;
import app.network2.ApiProvider;
import databinding.IntermediateLoadingBinding;
import forms.CheckoutFormData;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * First step of entering the shipping address: loads the country's address format with the
 * user's saved addresses, then opens the address finder or the address form
 * (ShippingIntermediateObserver). Their result (1003) is passed back unchanged.
 */
public class DeliveryIntermediateActivity extends BaseActivity {
    public static final int REQUEST_CODE_ADDRESS = 1003;

    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();
    public String countryCode;
    private boolean addressFormatHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((ConstraintLayout) IntermediateLoadingBinding.inflate(getLayoutInflater()).root);
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        if (countryCode == null) {
            countryCode = ApiProvider.getCountryCode();
        }
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        long wineClubId = intent.getLongExtra("wine_club_id", 0L);
        CheckoutFormData formData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (formData == null) {
            formData = new CheckoutFormData();
        }
        String launchedFrom = intent.getStringExtra("ARG_LAUNCHED_FROM");
        addressFormat.observe(this, new ShippingIntermediateObserver(this, cartId, formData, countryCode, wineClubId, launchedFrom));
        addressFormat.observe(this, format -> addressFormatHandled = true);
        if (savedInstanceState == null || !savedInstanceState.getBoolean("addressFormatHandled", false)) {
            loadAddressFormat();
        }
    }

    /** The country's format, then the saved addresses put into it; a failure goes on without a format. */
    public void loadAddressFormat() {
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new ActivityHolder<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
                final AddressFormat format = response.isSuccessful() ? response.body : null;
                if (format == null) {
                    addressFormat.setValue(null);
                    return;
                }
                ApiProvider.getInstance().getService().getUserPrefill(countryCode).enqueue(new ActivityHolder<Prefill>() {
                    @Override
                    public void onResponse(Call<Prefill> call, ApiResponse<Prefill> prefillResponse) {
                        if (prefillResponse.isSuccessful() && prefillResponse.body != null) {
                            format.prefill = prefillResponse.body;
                        }
                        addressFormat.setValue(format);
                    }

                    @Override
                    public void onFailure(Call<Prefill> call, Throwable t) {
                        addressFormat.setValue(format);
                    }
                });
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                addressFormat.setValue(null);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("addressFormatHandled", addressFormatHandled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADDRESS) {
            setResult(resultCode, data);
            finish();
        }
    }
}
