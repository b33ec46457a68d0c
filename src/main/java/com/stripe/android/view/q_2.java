package com.stripe.android.view;

import android.view.View;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import app.ui.lists.MixedCaseAdapter;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class q_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public q_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // BaseFragmentActivity: the floating menu's button opens it into its label and wine list buttons.
                ((BaseFragmentActivity) target).floatingMenu.toggle(true);
                return;
            case 7:
                // SignInActivity: Facebook sign-in with read permissions.
                ((SignInActivity) target).loginWithFacebook(false, false);
                return;
            case 22:
                // ReportSubmittedActivityWithBottomSheetBehaviour: a tap outside the sheet closes the screen.
                ((ReportSubmittedActivityWithBottomSheetBehaviour) target).supportFinishAfterTransition();
                return;
            case 27:
                // MixedCaseAdapter "go to my orders": the subscription screen's order history.
                ((WineClubSubscriptionManagementActivity) ((MixedCaseAdapter) target).listener).openOrderHistory();
                return;
            case 20:
                // PreferenceDetailBaseActivity search button: the wine explorer filtered to this style or region.
                ((com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity) target).showRatingFilter();
                return;
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
