/*
 * Handles a menu item click in one of two ways, chosen by the type code passed in with the host
 * activity. Type 0 treats the host as the club order summary screen: it records a sign-up
 * analytics event for the club and opens that club's FAQ screen. Any other type treats the host as
 * the taste profile search screen and closes it with a result. The constructor accepts any
 * BaseActivity, so the caller must pair each type with the matching activity class or the cast
 * fails.
 */
package app.checkout.callbacks;

import android.view.MenuItem;

import analytics.Analytics;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.marketsection.activities.TasteProfileSearchBaseActivity;
import com.soltator.marketsection.activities.WineClubFAQActivity;

public final class ClubMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final Object activity;

    public ClubMenuItemClickListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.type) {
            case 0: {
                WineClubOrderSummaryActivity orderSummaryActivity = (WineClubOrderSummaryActivity) this.activity;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID",
                        orderSummaryActivity.wineClubId, "Type", "Price and payment", "Action", "FAQ");
                WineClubFAQActivity.open(orderSummaryActivity, orderSummaryActivity.wineClubId, 2);
                return true;
            }
            default: {
                TasteProfileSearchBaseActivity searchActivity = (TasteProfileSearchBaseActivity) this.activity;
                // setResult(-1) is Activity.RESULT_OK, so the screen that opened the search
                // receives a successful result.
                searchActivity.setResult(-1);
                searchActivity.finish();
                searchActivity.supportFinishAfterTransition();
                return true;
            }
        }
    }
}
