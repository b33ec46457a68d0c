/*
 * Handles the reply to a request made from the wine club subscription management screen. It hides
 * that activity's progress bar on success, on an error response and on failure. On success the
 * activity finishes with its exit transition. An error response shows the server's message, and a
 * failed call shows a fixed retry message.
 */
package app.clicklisteners;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import app.util.AppUtils;
import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Closes the screen when the request succeeds, otherwise shows the error.
 */
public class SubscriptionCancelCallback implements ActivityHolder<Void> {
    public final WineClubSubscriptionManagementActivity activity;

    public SubscriptionCancelCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override // http.ActivityHolder
    public void onResponse(Call<Void> call, ApiResponse<Void> apiResponse) {
        // The progress bar is hidden first, so it stops on both the success and error paths.
        this.activity.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            this.activity.supportFinishAfterTransition();
            return;
        }
        ErrorResponse parseErrorResponse = AppUtils.parseErrorResponse(apiResponse);
        // Falls back to the generic error text when the body cannot be parsed or carries no error
        // object.
        UiMessages.showSnackbarText(this.activity, (parseErrorResponse == null || parseErrorResponse.getError() == null) ? this.activity.getString(R.string.oops_error) : parseErrorResponse.getError().getMessage());
    }

    @Override // http.ActivityHolder
    public void onFailure(Call<Void> call, Throwable throwable) {
        this.activity.progressBar.hide();
        // The throwable is not shown; the user sees only a fixed retry message.
        UiMessages.showSnackbar(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
