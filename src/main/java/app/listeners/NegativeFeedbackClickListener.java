/*
 * Click handler for negative feedback on a match-for-you wine. All values are captured at
 * construction and used unchanged on each click. A click queues an MFY_WINE_NEG signal for the
 * wine through the signal worker. It then opens NegativeSignalActivity for a result with vintage,
 * wine and price extras, and finally logs a wine-screen analytics event with the match percentage.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.workers.SendSignalWorker;

import java.util.Map;
import java.util.Objects;

public final class NegativeFeedbackClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    /**
     * Raw map sent along with the negative signal.
     */
    public final Map signalData;
    public final long vintageId;
    public final CheckoutPrice checkoutPrice;
    public final MatchPercentage matchPercentage;

    public NegativeFeedbackClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, long wineId, Map signalData, long vintageId, CheckoutPrice checkoutPrice, MatchPercentage matchPercentage) {
        this.activity = explainMatchForYouActivity;
        this.wineId = wineId;
        this.signalData = signalData;
        this.vintageId = vintageId;
        this.checkoutPrice = checkoutPrice;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public final void onClick(View view) {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        long wineId = this.wineId;
        Map signalData = this.signalData;
        long vintageId = this.vintageId;
        CheckoutPrice checkoutPrice = this.checkoutPrice;
        MatchPercentage matchPercentage = this.matchPercentage;
        int state = ExplainMatchForYouActivity.defaultFlag;
        Objects.requireNonNull(explainMatchForYouActivity);
        // The signal is queued first, independently of what the user then does on the next screen.
        SendSignalWorker.enqueue(new SignalInput(SignalType.Name.MFY_WINE_NEG, Long.valueOf(wineId), signalData));
        Intent intent = new Intent(explainMatchForYouActivity, NegativeSignalActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("wine_id", wineId);
        intent.putExtra("checkout_price", checkoutPrice);
        intent.putExtra("alternate version", true);
        intent.putExtra("BAND_TYPE", "Match for you");
        // 9003 is the request code the activity must match when it handles the returned result.
        explainMatchForYouActivity.startActivityForResult(intent, 9003);
        // matchPercentage is dereferenced here, after the next screen has already been started, so
        // it must be non-null.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage", matchPercentage.matchPercentage);
    }
}
