package com.soltator.marketsection.activities;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.network2.ApiProvider;
import checkout.RecyclerAnimationHelper;

/**
 * Handed to ActivityTask by the management screen: once the club and the subscription are found,
 * the screen keeps them and loads the address form of the subscription's country, which builds
 * the screen's cards (WineClubAddressFormatCallback).
 */
public class ActivityCallback implements RecyclerAnimationHelper.TaskCallback {
    public final WineClubSubscriptionManagementActivity activity;

    public ActivityCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    public void onClubLoaded(WineClub club, WineClubSubscriptionInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        activity.wineClub = club;
        activity.subscriptionInfo = info;
        String country = info.shippingAddress != null && info.shippingAddress.get("country") != null
                ? info.shippingAddress.get("country") : ApiProvider.getCountryCode();
        ApiProvider.getInstance().getService().getAddressFormat(country).enqueue(new WineClubAddressFormatCallback(this, club, info));
    }
}
