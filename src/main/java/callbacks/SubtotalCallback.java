/*
 * Turns the answer to a subtotal request into quantity picker state: a successful answer with a
 * body posts the subtotal and SUCCESSFUL, anything else posts an error text and FAILED. A failed
 * call that is not the model's current subtotalCall posts nothing.
 */
package callbacks;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.util2.ActionCallbacks;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

/** Puts a subtotal answer (or its error) into the quantity picker's state. */
public class SubtotalCallback implements ActivityHolder<Subtotal> {
    public final QuantityPickerViewModel model;

    public SubtotalCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<Subtotal> call, ApiResponse<Subtotal> response) {
        // A successful answer with no body is reported as an error, like any other failed answer.
        if (response.isSuccessful() && response.body != null) {
            model.subtotal.postValue(response.body);
            model.subtotalStatus.postValue(LoadingState.SUCCESSFUL);
        } else {
            model.subtotalError.postValue(ActionCallbacks.errorMessageOf(response));
            model.subtotalStatus.postValue(LoadingState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<Subtotal> call, Throwable t) {
        // A request cancelled for a newer one is not an error.
        if (call != null && call != model.subtotalCall) {
            // A null call skips this check, so its failure is still posted.
            return;
        }
        model.subtotalError.postValue(t.getMessage());
        model.subtotalStatus.postValue(LoadingState.FAILED);
    }
}
