/*
 * Click listener on the search signal explainer screen that logs an analytics event and then
 * closes the screen.
 */
package app.clicklisteners;

import android.view.View;

import search.SearchSection;
import com.soltator.marketsection.activities.TasteProfileSearchSignalExplainerActivity;
import analytics.Analytics;

public final class ExplainerClickListener implements View.OnClickListener {

    public final TasteProfileSearchSignalExplainerActivity activity;
    public final Analytics.AnalyticsEvent action;
    public final String label;
    public final SearchSection tab;

    public ExplainerClickListener(TasteProfileSearchSignalExplainerActivity activity, Analytics.AnalyticsEvent action, String label, SearchSection tab) {
        this.activity = activity;
        this.action = action;
        this.label = label;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        // The market onboarding event is logged with fixed Type and Action values and no tab.
        // Every other event records the given label, the tab's category and the Explainer page, so
        // tab must be non-null for those events.
        if (Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(action)) {
            Analytics.getInstance().track(action, "Type", "Search, signal explainer", "Action", "Button");
        } else {
            Analytics.getInstance().track(action, "Type", label, "Action", "Button", "Tab", tab.category, "Page", "Explainer");
        }
        // The screen closes after tracking, whichever branch ran.
        activity.supportFinishAfterTransition();
    }
}
