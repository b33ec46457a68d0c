/*
 * Receives the result of a pickup-locations request made for a LocationPickerViewModel. A
 * successful response body goes to the view model's pickupLocations value, and a call that fails
 * outright is only logged.
 */
package app.checkout.callbacks2;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class PickupLocationsCallback implements ActivityHolder<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        viewModel = locationPickerViewModel;
    }

    @Override public void onResponse(Call<PickupLocations> call, ApiResponse<PickupLocations> response) {
        // Only when response.isSuccessful() holds is response.body posted to pickupLocations; otherwise the
        // previous value stays and nothing is logged.
        if (response.isSuccessful()) viewModel.pickupLocations.postValue(response.body);
    }

    /**
     * A failed call logs the throwable under the tag LocationPickerViewModel and leaves
     * pickupLocations as it was, so anything observing it sees no change.
     */
    @Override public void onFailure(Call<PickupLocations> call, Throwable t) {
        Log.e("LocationPickerViewModel", "onFailure", t);
    }
}
