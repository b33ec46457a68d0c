/*
 * Turns the answer to a checkout prices request into quantity picker state. A successful answer
 * with a body posts the prices and a SUCCESSFUL status. Any other answer, or a call that fails,
 * posts an error text and a FAILED status.
 */
package callbacks;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.util2.ActionCallbacks;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

/** Puts the merchant's prices (or the error) into the quantity picker's state. */
public class CheckoutPricesCallback implements ActivityHolder<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel model;

    public CheckoutPricesCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, ApiResponse<MerchantCheckoutPricesAndAvailability> response) {
        // A successful answer with no body takes the error branch too.
        if (response.isSuccessful() && response.body != null) {
            model.checkoutPrices.postValue(response.body);
            model.pricesStatus.postValue(LoadingState.SUCCESSFUL);
        } else {
            // The message is taken from the error response through ActionCallbacks.
            model.pricesError.postValue(ActionCallbacks.errorMessageOf(response));
            model.pricesStatus.postValue(LoadingState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        // The throwable's message can be null, so the posted error text may be null.
        model.pricesError.postValue(t.getMessage());
        model.pricesStatus.postValue(LoadingState.FAILED);
    }
}
