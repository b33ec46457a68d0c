/*
 * Turns the outcome of the delete-account call into a relaunch of DeleteAccountActivity at one
 * step. Success goes to the account-deleted confirmation with no message. An unsuccessful response
 * or a network failure goes to the error step with a message text.
 */
package com.soltator.settings;

import com.soltator.jsonModels.ErrorResponse;

import app.util.AppUtils;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * Answer to deleting the account: on success DeleteAccountActivity shows "your account has been
 * deleted", else the error (the server's message when it gives one).
 */
public class DeleteAccountCallback implements ActivityHolder<Void> {
    public final DeleteAccountActivity activity;

    public DeleteAccountCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
        if (response.isSuccessful()) {
            activity.relaunchWithStep(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
            // Returning here keeps a successful response from also relaunching at the error step.
            return;
        }
        ErrorResponse error = AppUtils.parseErrorResponse(response);
        // The generic oops string is used whenever the parsed error, its inner error or that
        // error's message is null.
        String message = error != null && error.getError() != null && error.getError().getMessage() != null
                ? error.getError().getMessage() : activity.getString(R.string.oops_error);
        activity.relaunchWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, message);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.relaunchWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE,
                activity.getString(R.string.please_make_sure_you_are_online));
    }
}
