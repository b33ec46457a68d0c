package app.ui.lists;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import analytics.Analytics;

/**
 * Clicks of the club banners (WineClubBanner). Type 1, skip this delivery: asks the member why
 * (the reason sheet, answered under request code 9006 to the management screen, the banner's
 * listener).
 */
public final class BannerClickListener implements View.OnClickListener {
    public final WineClubBanner banner;
    public final int type;

    public BannerClickListener(WineClubBanner banner, int type) {
        this.banner = banner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type != 1) {
            throw new IllegalArgumentException("No banner action " + type);
        }
        WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) banner.listener;
        // Choices of an earlier reason flow are cleared before the skip flow starts.
        activity.selectedReason = null;
        activity.selectedSubReason = null;
        activity.feedbackText = null;
        activity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, "Club ID", activity.wineClub.id,
                "Type", "Skipping reasons");
        Intent intent = new Intent(activity, ReasonActivityWithBottomSheetBehaviour.class);
        intent.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType);
        activity.startActivityForResult(intent, 9006);
    }
}
