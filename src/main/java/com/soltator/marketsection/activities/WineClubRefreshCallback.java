/*
 * Handles the response to a wine club request whose body is ignored. On success it recreates the
 * management activity so the screen rebuilds with fresh data. Otherwise it shows the server's
 * parsed error message as a toast and logs the HTTP status message.
 */
package com.soltator.marketsection.activities;

import android.util.Log;

import app.util.AppUtils;

import com.soltator.CoreApplication;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import okhttp3.ResponseBody;

public class WineClubRefreshCallback implements ActivityHolder<ResponseBody> {
    public final WineClubSubscriptionManagementActivity activityHolder;

    public WineClubRefreshCallback(WineClubSubscriptionManagementActivity activityCallback) {
        this.activityHolder = activityCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, ApiResponse<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Recreation reruns the activity's setup, which is how the new subscription state is
            // reloaded.
            activityHolder.recreate();
        } else {
            CoreApplication.showToastText(AppUtils.parseErrorResponse(response).getError().message);
            Log.e("WineClubSubscriptionManagementActivity", "Error: " + response.raw.message());

        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

}
