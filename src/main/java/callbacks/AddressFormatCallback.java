/*
 * Receives a country's address format from the server and posts it into the quantity picker's
 * addressFormat value, for the model it was given.
 */
package callbacks;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.viewmodels.QuantityPickerViewModel;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/** Puts the country's address format into the quantity picker's state (nothing on failure). */
public class AddressFormatCallback implements ActivityHolder<AddressFormat> {
    public final QuantityPickerViewModel model;

    public AddressFormatCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
        // A success without a body is treated like an error, so nothing is posted and the picker
        // keeps whatever format it had.
        if (response.isSuccessful() && response.body != null) {
            model.addressFormat.postValue(response.body);
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
