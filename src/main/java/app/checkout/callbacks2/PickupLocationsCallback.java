package app.checkout.callbacks2;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import o10.b_2;
import o10.d_2;
import o10.x_2;

public class PickupLocationsCallback implements d_2<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        viewModel = locationPickerViewModel;
    }

    @Override public void c(b_2<PickupLocations> call, x_2<PickupLocations> response) {
        // Only when response.a() holds is response.b posted to pickupLocations; otherwise the
        // previous value stays and nothing is logged.
        if (response.a()) viewModel.pickupLocations.postValue(response.b);
    }

    /**
     * Failures are only logged, so observers of pickupLocations get no update.
     */
    @Override public void b(b_2<PickupLocations> call, Throwable t) {
        Log.e("LocationPickerViewModel", "onFailure", t);
    }
}
