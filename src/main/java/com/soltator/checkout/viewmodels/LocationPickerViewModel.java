package com.soltator.checkout.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import app.checkout.callbacks2.AddressFormatCallback;
import app.checkout.callbacks2.PickupLocationsCallback;
import app.network2.ApiProvider;

/**
 * Loads what the pickup location picker shows: a merchant's pickup points (near a zip code when
 * given) and the address form of the user's country, which says whether the zip code matters.
 */
public class LocationPickerViewModel extends ViewModel {
    public final MutableLiveData<PickupLocations> pickupLocations = new MutableLiveData<>();
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public void loadPickupLocations(long merchantId, String zip) {
        ApiProvider.getInstance().getService().getPickupLocations(merchantId, zip).enqueue(new PickupLocationsCallback(this));
    }

    public void loadAddressFormat(String countryCode) {
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new AddressFormatCallback(this));
    }
}
