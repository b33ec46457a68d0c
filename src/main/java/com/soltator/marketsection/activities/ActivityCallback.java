package com.soltator.marketsection.activities;

import checkout.RecyclerAnimationHelper;

/**
 * Handed to ActivityTask by the management screen. It keeps only a reference to that activity.
 */
public class ActivityCallback implements RecyclerAnimationHelper.TaskCallback {
    public final WineClubSubscriptionManagementActivity activity;

    public ActivityCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

}
