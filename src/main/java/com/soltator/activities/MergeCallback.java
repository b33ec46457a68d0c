/*
 * Handles the reply to the account-merge request that RegisterActivity sends. A successful merge
 * is not the end of the flow: it starts a fetch of the current user through UserFetchCallback, and
 * that fetch completes registration on the activity. Every failure path ends in onMergeFailed,
 * whether it is a network error, an error status or a failed user fetch. onMergeFailed then reacts
 * according to the sign-in method chosen for the merge.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.util.AppUtils;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import soltator.web.app.R;

public class MergeCallback implements ActivityHolder<Void> {

    /**
     * Activity that sent the merge request; both the failure path and UserFetchCallback update its
     * progress views and fields.
     */
    public final RegisterActivity activity;

    /**
     * Merge choice sent with the request; UserFetchCallback copies it to the activity before
     * completing registration.
     */
    public final boolean mergeAccount;
    public final RegisterActivity.RegisterMethod method;

    public MergeCallback(RegisterActivity activity, boolean mergeAccount, RegisterActivity.RegisterMethod method) {
        this.activity = activity;
        this.mergeAccount = mergeAccount;
        this.method = method;
    }

    /**
     * FB and EMAIL show the same failure toast; GOOGLE defers to the activity, which acts only if
     * no Facebook token event arrived earlier and then rebuilds the screen.
     */
    public final void onMergeFailed() {
        activity.dismissProgress();
        activity.progressBar.setVisibility(View.GONE);

        if (method == RegisterActivity.RegisterMethod.FB) {
            activity.showToast(activity.getString(R.string.combine_with_account_failed));
        } else if (method == RegisterActivity.RegisterMethod.EMAIL) {
            activity.showToast(activity.getString(R.string.combine_with_account_failed));
        } else if (method == RegisterActivity.RegisterMethod.GOOGLE) {
            activity.onGoogleRegistrationFailed();
        }
    }

    @Override public void onFailure(Call<Void> call, Throwable t) {
        onMergeFailed();
    }

    @Override public void onResponse(Call<Void> originalCall, ApiResponse<Void> response) {
        if (response.isSuccessful()) {
            final UserFetchCallback callback = new UserFetchCallback(MergeCallback.this);
            // The user is fetched with a null argument, and that fetch's result, not this
            // response, finishes the flow.
            activity.goRestInterface.getUser(null).enqueue(callback);
        } else {
            //error
            final ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
            // A server message is shown when one can be parsed, before the method-specific
            // handling, so FB and EMAIL can show two toasts in a row.
            if (errorResponse != null && errorResponse.getError() != null) {
                CoreApplication.showToastText(errorResponse.getError().getMessage());
            }

            onMergeFailed();
        }
    }
}
