package app.wine.helpers;

import com.soltator.CoreApplication;
import com.soltator.activities.AddToCartState;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.views.R;

import app.util2.ActionCallbacks;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

/**
 * Answer of "add to cart" from the quantity picker: the cart that came back is stored and goes to the picker's
 * addToCartState as {@link AddToCartState.Success}; an error answer or a failed request sets the
 * state to FAILED and tells the user why.
 */
public class AddToCartCallback implements ActivityHolder<CartBackend> {
    public final QuantityPickerViewModel model;

    public AddToCartCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
        if (response.isSuccessful() && response.body != null) {
            ActionCallbacks.saveCart(response.body);
            model.cart.postValue(response.body);
            model.addToCartState.postValue(new AddToCartState.Success(response.body));
        } else {
            model.addToCartState.postValue(LoadingState.FAILED);
            String message = ActionCallbacks.errorMessageOf(response);
            if (message != null && !message.isEmpty()) {
                CoreApplication.showToastText(message);
            } else {
                CoreApplication.showToast(R.string.error);
            }
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable throwable) {
        model.addToCartState.postValue(LoadingState.FAILED);
        CoreApplication.showToast(R.string.no_internet_connection);
    }
}
