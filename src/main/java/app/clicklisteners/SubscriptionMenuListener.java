/*
 * Menu click listener bound to the subscription management activity given to its constructor. That
 * activity supplies both the club id for the analytics event and the context the FAQ screen is
 * opened from.
 */
package app.clicklisteners;

import android.view.MenuItem;

import com.soltator.marketsection.activities.WineClubFAQActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import java.util.Objects;

import analytics.Analytics;


/**
 * Handles the subscription management menu item. It logs an "FAQ" action with the club id, then
 * opens the club's FAQ at its price and payment entry (2).
 */
public final class SubscriptionMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        int defaultCode = WineClubSubscriptionManagementActivity.defaultCode;
        // A null activity throws here, before anything is logged or opened.
        Objects.requireNonNull(wineClubSubscriptionManagementActivity);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", wineClubSubscriptionManagementActivity.wineClubId, "Type", "Subscription management", "Action", "FAQ");
        WineClubFAQActivity.open(wineClubSubscriptionManagementActivity, wineClubSubscriptionManagementActivity.wineClubId, 2);
        // Returning true marks the click as consumed, so no further menu handling runs for it.
        return true;
    }

    public SubscriptionMenuListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }
}
