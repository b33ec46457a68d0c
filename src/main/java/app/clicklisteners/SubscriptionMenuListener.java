package app.clicklisteners;

import android.view.MenuItem;

import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import java.util.Objects;

import analytics.Analytics;
import app.util2.MentionUserAdapter;

/**
 * Handles the subscription management menu item. It logs an "FAQ" action with the club id, then
 * opens the help centre at the club FAQ (2, 2).
 */
public final class SubscriptionMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        int defaultCode = WineClubSubscriptionManagementActivity.defaultCode;
        Objects.requireNonNull(wineClubSubscriptionManagementActivity);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", wineClubSubscriptionManagementActivity.wineClubId, "Type", "Subscription management", "Action", "FAQ");
        MentionUserAdapter.open(wineClubSubscriptionManagementActivity, 2, 2);
        // Returning true marks the click as consumed, so the menu item gets no further handling.
        return true;
    }

    public SubscriptionMenuListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }
}
