package app.checkout.callbacks2;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import o10.b_2;
import o10.d_2;
import o10.x_2;

public class AddressFormatCallback implements d_2<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        viewModel = locationPickerViewModel;
    }

    @Override public void c(b_2<AddressFormat> call, x_2<AddressFormat> response) {
        // Only when response.a() holds is response.b posted to addressFormat; otherwise the
        // previous value stays and nothing is logged.
        if (response.a()) viewModel.addressFormat.postValue(response.b);
    }

    /**
     * Failures are only logged, so observers of addressFormat get no update.
     */
    @Override public void b(b_2<AddressFormat> call, Throwable t) {
        Log.e("LocationPickerViewModel", "onFailure", t);
    }
}
