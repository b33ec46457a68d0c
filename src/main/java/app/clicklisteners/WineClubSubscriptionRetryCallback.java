/*
 * Handles the reply to a subscription request with no response body in the same way as the
 * non-retry callback, but on success it runs a different runnable. Success keeps the progress bar
 * showing and runs that runnable on a new single-thread executor. An error response or a transport
 * failure hides the bar and shows a snackbar.
 */
package app.clicklisteners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppUtils;
import app.util2.UiMessages;

public class WineClubSubscriptionRetryCallback implements ActivityHolder<Void> {

    public final WineClubSubscriptionManagementActivity activity;

    public WineClubSubscriptionRetryCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        // On success the bar is shown rather than hidden, because further work still runs off the
        // main thread.
        if (response.isSuccessful()) {
            activity.progressBar.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new androidx.activity.d_2(this, 18));
        } else {
            activity.progressBar.hide();
            // When parsing gives null or no error object, the generic oops string is shown instead
            // of a server message.
            ErrorResponse error = AppUtils.parseErrorResponse(response);
            UiMessages.showSnackbarText(activity,
                    error == null || error.getError() == null
                            ? activity.getString(R.string.oops_error)
                            : error.getError().getMessage());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.progressBar.hide();
        UiMessages.showSnackbar(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
