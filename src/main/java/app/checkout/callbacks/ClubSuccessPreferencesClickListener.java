/*
 * Handles the preferences button on the club subscription success screen. It records an analytics
 * event with the club id and starts the user preference activity, resolved by class name inside
 * the app's own package. Unlike the done button, it leaves the success screen open beneath the new
 * activity.
 */
package app.checkout.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;

public final class ClubSuccessPreferencesClickListener implements View.OnClickListener {
    public final WineClubSubscriptionSuccessActivity activity;
    public final long clubId;

    public ClubSuccessPreferencesClickListener(WineClubSubscriptionSuccessActivity wineClubSubscriptionSuccessActivity, long j) {
        this.activity = wineClubSubscriptionSuccessActivity;
        this.clubId = j;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        long clubId = this.clubId;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", clubId, "Type",
                "Success subscription", "Action", "To UPP");
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.soltator.marketsection.activities.UserPreferenceActivity");
        activity.startActivity(intent);
    }
}
