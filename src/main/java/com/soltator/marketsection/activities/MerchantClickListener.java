/*
 * Handles a tap on a merchant row. It records an analytics event carrying the merchant's id, then
 * opens the explore-results screen for that merchant. The launch uses a scene transition that
 * shares the row's image view with the new screen, matched by that view's transition name.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Merchant;

import ho.MerchantViewHolder;

import androidx.core.view.ViewCompat;


import analytics.Analytics;

public class MerchantClickListener implements View.OnClickListener {

    /**
     * Supplies both the package name (through outer) and the activity that starts the next screen
     * and owns the transition.
     */
    public final AllMerchantsActivity.MerchantParentHolder parentHolder;
    public final Merchant merchant;
    public final MerchantViewHolder viewHolder;

    public MerchantClickListener(AllMerchantsActivity.MerchantParentHolder parentHolder, Merchant merchant, MerchantViewHolder viewHolder) {
        this.parentHolder = parentHolder;
        this.merchant = merchant;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Tracked before the intent is built, so the event is recorded even if the launch fails.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ALL_MERCHANTS_BUTTON_OPEN_MERCHANT, "Merchant ID", merchant.getId());

        Intent intent = new Intent();
        // The target is named by a string rather than a class reference, so a rename of that
        // activity is not caught at compile time.
        intent.setClassName(parentHolder.outer.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        // The next screen receives only the id, under the "merchant_id" key.
        intent.putExtra("merchant_id", merchant.getId());
        // Shared element transition on the merchant image
        parentHolder.activity.startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(parentHolder.activity, viewHolder.image, ViewCompat.getTransitionName(viewHolder.image)).toBundle());
    }
}
