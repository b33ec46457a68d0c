package com.soltator.marketsection.activities;

import android.util.Log;

import app.util.AppUtils;

import com.soltator.CoreApplication;

import o10.ActivityHolder;
import o10.ApiResponse;
import o10.Call;

import rv.WineClubRefreshResponse;

/**
 * A successful refresh recreates the activity so all data reloads. An error response shows the
 * server's message and logs it.
 */
public class WineClubRefreshCallback implements ActivityHolder<WineClubRefreshResponse> {
    public final WineClubSubscriptionManagementActivity.RefreshCallback activityHolder;

    public WineClubRefreshCallback(WineClubSubscriptionManagementActivity.RefreshCallback activityCallback) {
        this.activityHolder = activityCallback;
    }

    @Override
    public void onResponse(Call<WineClubRefreshResponse> call, ApiResponse<WineClubRefreshResponse> response) {
        if (response.isSuccessful()) {
            activityHolder.outer.recreate();
        } else {
            CoreApplication.showToast(AppUtils.parseErrorResponse(response).getError().message);
            Log.e("WineClubSubscriptionManagementActivity", "Error: " + response.raw.message);

        }

    }

    /**
     * Network failures are ignored with no toast and no log.
     */
    @Override
    public void onFailure(Call<WineClubRefreshResponse> call, Throwable t) {
    }

}
