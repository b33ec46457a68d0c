/*
 * Sends positive feedback on a wine's match score when its view is clicked: it queues an
 * MFY_WINE_POS signal with the wine id and signal data, shows a thanks message in the activity,
 * then records an analytics event.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.Map;

import analytics.Analytics;

public final class MatchFeedbackClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    public final Map signalData;
    public final MatchPercentage matchPercentage;

    public MatchFeedbackClickListener(ExplainMatchForYouActivity activity, long wineId, Map signalData, MatchPercentage matchPercentage) {
        this.activity = activity;
        this.wineId = wineId;
        this.signalData = signalData;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public final void onClick(View view) {
        SendSignalWorker.enqueue(new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(this.wineId), this.signalData));
        this.activity.showFeedbackThanks();
        // The match percentage object must be non-null, because its matchPercentage field is read
        // for the event's value.
        Analytics.getInstance()
                .trackEvent(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Positive Match feedback", "Match percentage",
                this.matchPercentage.matchPercentage);
    }
}
