/*
 * Turns the order history call's outcome into LiveData updates on the view model. It uses
 * postValue, so it may run off the main thread. The result always includes a state, plus either
 * the orders or an error text.
 */
package orderhistory;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

/** Puts the result of the first order history request into the screen's view model. */
public class OrderHistoryCallback implements ActivityHolder<ArrayList<PurchaseOrder>> {
    public final OrderHistoryViewModel model;

    public OrderHistoryCallback(OrderHistoryViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ArrayList<PurchaseOrder>> call, ApiResponse<ArrayList<PurchaseOrder>> response) {
        // A successful response with a null body counts as a failure.
        if (response.isSuccessful() && response.body != null) {
            model.state.postValue(LoadingState.SUCCESSFUL);
            model.orders.postValue(response.body);
        } else {
            model.state.postValue(LoadingState.FAILED);
            // Posts an empty string when there is no raw response, so error observers still get a
            // value.
            model.errors.postValue(response.raw != null ? response.raw.message() : "");
        }
    }

    @Override
    public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
        model.state.postValue(LoadingState.FAILED);
        // A throwable without a message posts the text "null" via String.valueOf, and a null
        // throwable posts an empty string.
        model.errors.postValue(t != null ? String.valueOf(t.getMessage()) : "");
    }
}
