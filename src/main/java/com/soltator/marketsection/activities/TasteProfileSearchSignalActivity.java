/*
 * Records a like or dislike for the entry passed in by TasteProfileSearchBaseActivity. Each
 * handler sets the boolean "taste profile search signal type" on the launching intent and enqueues
 * a SendSignalWorker job. It then returns that intent as RESULT_OK, finishes with the
 * shared-element transition and logs an analytics event. The base activity supplies searchId,
 * searchSection, searchTitle and the like and dislike signal names. The overridden getters give it
 * its event types and labels.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import search.SearchSection;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

public class TasteProfileSearchSignalActivity extends TasteProfileSearchSignalBaseActivity {

    @Override
    public void onDislike(final SearchSection searchSection, final long sectionId) {
        SignalType.Name signalType = dislikeSignal;
        // The launching intent is reused as the result, so it still carries the section and id
        // extras the search screen reads back.
        Intent tasteProfileSearchResults = getIntent();
        tasteProfileSearchResults.putExtra("taste profile search signal type", false);
        sendSignal(signalType, tasteProfileSearchResults);
        trackSignalAction("Dislike");
    }

    @Override
    public void onLike(final SearchSection searchSection, final long sectionId) {
        SignalType.Name signalType = likeSignal;
        Intent tasteProfileSearchResults = getIntent();
        tasteProfileSearchResults.putExtra("taste profile search signal type", true);
        sendSignal(signalType, tasteProfileSearchResults);
        trackSignalAction("Like");
    }

    public final void sendSignal(SignalType.Name signalType, Intent tasteProfileSearchResults) {
        // When the signal is null or searchId is negative, nothing is enqueued, no result is set
        // and the activity stays open. The caller still logs the action afterwards.
        if (signalType != null && searchId >= 0) {
            SignalInput signalInput = new SignalInput(signalType, Long.valueOf(searchId));
            SendSignalWorker.enqueue(signalInput);
            // The result is set before finishing so the search screen receives RESULT_OK under its
            // request code 9004.
            setResult(RESULT_OK, tasteProfileSearchResults);
            supportFinishAfterTransition();
        }
    }

    public final void trackSignalAction(String actionLabel) {
        // The event records the section's category and the entry's title, with the action label
        // "Like" or "Dislike".
        Analytics.getInstance().trackEvent(
            AnalyticsEvent.MARKET_ONBOARDING_ACTION,
            "Type",
            "Search, signal",
            "Action",
            actionLabel,
            "Category",
            searchSection.category,
            "Name",
            searchTitle);
    }

    @Override
    public AnalyticsEvent getActionEvent() {
        return AnalyticsEvent.MARKET_ONBOARDING_ACTION;
    }

    @Override
    public AnalyticsEvent getShowEvent() {
        return AnalyticsEvent.MARKET_ONBOARDING_SHOW;
    }

    @Override
    public String getPreferenceLabel() {
        return "Preference";
    }

    @Override
    public String getSearchLabel() {
        return "Search";
    }
}
