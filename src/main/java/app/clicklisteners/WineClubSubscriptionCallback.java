/*
 * Handles the reply to a subscription request with no response body, updating
 * WineClubSubscriptionManagementActivity. A successful response keeps the activity's progress bar
 * showing and hands further work to a DispatchRunnable on a new single-thread executor. An error
 * response hides the bar and shows the server's message or a generic fallback. A transport failure
 * hides the bar and shows a try-again-later snackbar.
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

import app.tasks.DispatchRunnable;
import app.util.AppUtils;
import app.util2.UiMessages;

public class WineClubSubscriptionCallback implements ActivityHolder<Void> {

    /**
     * Supplies the progress bar, the strings and the snackbar host for every branch.
     */
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubSubscriptionCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        // When response.isSuccessful() holds, the progress bar stays up while the follow-up work runs off the
        // main thread on a new single-thread executor.
        if (response.isSuccessful()) {
            activity.progressBar.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(this, 14));
        } else {
            activity.progressBar.hide();
            // The generic oops text is used when the body cannot be parsed or holds no error
            // object; otherwise the server's message is shown.
            ErrorResponse error = AppUtils.parseErrorResponse(response);
            UiMessages.showSnackbarText(activity,
                    error == null || error.getError() == null
                            ? activity.getString(R.string.oops_error)
                            : error.getError().getMessage());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Reached when no HTTP response arrives at all, as opposed to the non-success status
        // handled above.
        activity.progressBar.hide();
        UiMessages.showSnackbar(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
