package shipping;

import android.util.Log;

import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.viewmodels.QuantityPickerViewModel;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Posts the countries and states a merchant ships to into the quantity picker's
 * validShippingLocations; a failed request posts null, so the waiting screen goes on without them.
 */
public class ShippingLocationsCallback implements ActivityHolder<ValidShippingLocations> {
    public final QuantityPickerViewModel viewModel;

    public ShippingLocationsCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ValidShippingLocations> call, ApiResponse<ValidShippingLocations> response) {
        viewModel.validShippingLocations.postValue(response.isSuccessful() ? response.body : null);
    }

    @Override
    public void onFailure(Call<ValidShippingLocations> call, Throwable t) {
        Log.e("QuantityPickerViewModel", "onFailure", t);
        viewModel.validShippingLocations.postValue(null);
    }
}
