/*
 * Receives the result of an address-format request made for a LocationPickerViewModel. A
 * successful response body goes to the view model's addressFormat value, and a call that fails
 * outright is only logged.
 */
package app.checkout.callbacks2;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class AddressFormatCallback implements ActivityHolder<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        viewModel = locationPickerViewModel;
    }

    @Override public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
        // Only when response.isSuccessful() holds is response.body posted to addressFormat; otherwise the
        // previous value stays and nothing is logged.
        if (response.isSuccessful()) viewModel.addressFormat.postValue(response.body);
    }

    /**
     * A failed call logs the throwable under the tag LocationPickerViewModel and leaves
     * addressFormat as it was, so anything observing it sees no change.
     */
    @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        Log.e("LocationPickerViewModel", "onFailure", t);
    }
}
