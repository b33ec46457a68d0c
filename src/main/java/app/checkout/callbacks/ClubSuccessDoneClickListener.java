/*
 * Handles the done button on the club subscription success screen. It records a sign-up analytics
 * event with the club id, then opens the main activity by class name with the show_tab extra set
 * to 4, and closes the success screen. The census event logged last depends on whether the
 * activity holds a preview club.
 */
package app.checkout.callbacks;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import types.CensusTrigger;
import services.EventLogger;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;

public final class ClubSuccessDoneClickListener implements View.OnClickListener {
    public final WineClubSubscriptionSuccessActivity activity;
    public final long clubId;

    public ClubSuccessDoneClickListener(WineClubSubscriptionSuccessActivity wineClubSubscriptionSuccessActivity, long j) {
        this.activity = wineClubSubscriptionSuccessActivity;
        this.clubId = j;
    }

    @Override
    public final void onClick(View view) {
        WineClubSubscriptionSuccessActivity activity = this.activity;
        long clubId = this.clubId;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type",
                "Success subscription", "Action", "To profile");
        Intent intent = new Intent();
        // The target is resolved from this class name string, so a rename of that activity is not
        // caught at compile time.
        intent.setClassName(activity, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();
        EventLogger.getInstance().logEvent(activity.previewClub != null ? CensusTrigger.CLUB_PREVIEW_SUBSCRIBED : CensusTrigger.CLUB_SUBSCRIBED);
    }
}
