package com.soltator.marketsection.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import analytics.Analytics;
import app.clicklisteners.ExplainerClickListener;
import search.SearchSection;
import soltator.web.app.R;

/**
 * Explains how the taste searches count as signals for the taste profile; opened from a search
 * tab ("tab", a SearchSection), with where it was opened from ("label") and the event its button
 * reports ("action", an Analytics event name).
 */
public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_explainer);
        SearchSection tab = getIntent().getSerializableExtra("tab") instanceof SearchSection
                ? (SearchSection) getIntent().getSerializableExtra("tab") : SearchSection.WINE_STYLE;
        Analytics.AnalyticsEvent action = Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
        String actionName = getIntent().getStringExtra("action");
        if (actionName != null) {
            try {
                action = Analytics.AnalyticsEvent.valueOf(actionName);
            } catch (IllegalArgumentException ignored) {
                // Unknown name: the onboarding event.
            }
        }
        String label = getIntent().getStringExtra("label");
        findViewById(R.id.explainer_got_it).setOnClickListener(new ExplainerClickListener(this, action, label, tab));
    }
}
