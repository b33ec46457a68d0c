package com.soltator.marketsection.activities;

import analytics.Analytics.AnalyticsEvent;

/**
 * The like/dislike screen of a wine club's taste preferences: the pick is sent as a signal and
 * returned to the club's taste search like the taste profile's, tracked as a club taste edit.
 */
public class EditSelectionTasteProfileUserWinePreferenceActivity extends TasteProfileSearchSignalActivity {

    @Override
    public AnalyticsEvent getActionEvent() {
        return AnalyticsEvent.PROFILE_TASTE_ACTION;
    }

    @Override
    public AnalyticsEvent getShowEvent() {
        return AnalyticsEvent.PROFILE_TASTE_SHOW;
    }

    @Override
    public String getPreferenceLabel() {
        return "Taste";
    }

    @Override
    public String getSearchLabel() {
        return "Taste";
    }
}
