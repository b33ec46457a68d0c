/*
 * Network callback for a content report submission. It hides the progress bar, then either opens
 * the confirmation screen and closes the report screen, or shows a snackbar with an error message.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import app.util.AppUtils;
import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class ReportResponseCallback implements ActivityHolder<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public ReportResponseCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A transport failure has no server error to read, so a generic "try again later" message
        // is shown.
        activity.progressBar.setVisibility(View.GONE);
        UiMessages.showSnackbarText(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        activity.progressBar.setVisibility(View.GONE);
        // On success the confirmation screen is started before this one is closed.
        if (response.isSuccessful()) {
            activity.startActivity(new Intent(activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            activity.supportFinishAfterTransition();
        } else {
            // The error text comes from the parsed error body only when both the body and its
            // nested error exist. Otherwise the generic oops string is shown.
            ErrorResponse error = AppUtils.parseErrorResponse(response);
            UiMessages.showSnackbarText(activity, error != null && error.getError() != null ? error.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }
}
