/*
 * Second step of an account merge: handles the user fetch that MergeCallback starts after the
 * merge request succeeds. A successful response with a body completes registration on the
 * activity. A failure or an empty body goes back to MergeCallback's failure handling.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.util2.OnboardingTips;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class UserFetchCallback implements ActivityHolder<UserBackend> {

    public final MergeCallback mergeCallback;

    public UserFetchCallback(MergeCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override public void onFailure(Call<UserBackend> call, Throwable t) {
        mergeCallback.onMergeFailed();
    }

    @Override public void onResponse(Call<UserBackend> originalCall, ApiResponse<UserBackend> response) {
        if (response.isSuccessful() && response.body != null) {
            // Copied before onRegistrationComplete, which reads this flag to decide on the
            // merged-accounts database step.
            mergeCallback.activity.mergeAccount = mergeCallback.mergeAccount;
            mergeCallback.activity.progressBar.setVisibility(View.GONE);

            final UserBackend user = response.body;
            // Method 2 is passed whatever the merge method was, so onRegistrationComplete logs
            // this sign-up as Facebook.
            mergeCallback.activity.onRegistrationComplete(user, 2);
            OnboardingTips.onboardingEnabled = false;
        } else {
            mergeCallback.onMergeFailed();
        }
    }
}
