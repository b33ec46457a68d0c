/*
 * Logs when recording a price click did not succeed; a successful answer is ignored and nothing is
 * posted to the picker.
 */
package callbacks;

import android.util.Log;

import com.soltator.viewmodels.QuantityPickerViewModel;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/** Outcome of recording a price click; only a failure is logged. */
public class PriceClickCallback implements ActivityHolder<Void> {
    public final QuantityPickerViewModel model;

    public PriceClickCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        if (!response.isSuccessful()) {
            // The HTTP status is logged when a raw response exists, else -1 is logged instead.
            Log.w("PriceClickCallback", "price click not recorded: " + (response.raw != null ? response.raw.code() : -1));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A call that got no answer logs the throwable with its stack trace.
        Log.w("PriceClickCallback", "price click not recorded", t);
    }
}
