/*
 * Runs taste profile search for a wine club on top of TasteProfileSearchActivity. It stores the
 * club id in lastSelectedId and tags the screen's show event and each selection with it. It also
 * names EditSelectionTasteProfileUserWinePreferenceActivity as the screen that createSignalIntent
 * builds.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;

import search.SearchSection;

import com.soltator.databasemanager.vivinomodels.TypeOf;

import analytics.Analytics;

public class WineClubTasteProfileSearchActivity extends TasteProfileSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lastSelectedId holds the club id here, -1 when the extra is missing, and is sent as
        // "Club ID" with both events.
        lastSelectedId = getIntent().getLongExtra("wine_club_id", -1);

        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Club ID", lastSelectedId, "Page", "Search", "Type",
                "Taste");

    }

    @Override
    public void onSelectionChanged(SearchSection section, long itemId, TypeOf typeOf, String categoryName) {

        // The selection is tracked with its category and name before the base class handles it.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Club ID", lastSelectedId, "Page", "Search", "Type",
                "Taste", "Action", "Select", "Category", section.category, "Name", categoryName);

        super.onSelectionChanged(section, itemId, typeOf, categoryName);
    }

    @Override
    public Intent createSignalIntent() {
        return new Intent(this, EditSelectionTasteProfileUserWinePreferenceActivity.class);
    }

    @Override
    public Analytics.AnalyticsEvent getActionEventType() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEventType() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW;
    }

    @Override
    public String getScreenName() {
        return "Taste";
    }

}
