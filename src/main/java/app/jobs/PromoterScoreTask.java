/*
 * Fetches the net promoter score with a network requirement and stores it in the static
 * promoterScore field for the rest of the app. On success it posts PromoterScoreEvent and saves
 * the user's last answer to preferences. An unsuccessful response, or a cancelled job, posts
 * PromoterScoreUnavailable instead.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import org.greenrobot.eventbus.EventBus;
import app.events.PromoterScoreUnavailable;
import app.holder.PromoterScoreEvent;
import app.network2.ApiProvider;
import jobqueue.Params;
import http.ApiResponse;

// This job will set PromoterScoreTask.promoterScore
public class PromoterScoreTask extends SoltatorJob {

    // Static promoterscore available to the whole app
    public static NetPromoterScore promoterScore;
    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG3 = PromoterScoreTask.class.getSimpleName();

    public PromoterScoreTask() {
        super(createTimeoutHandler());
    }
    /**
     * Builds the job's Params with the value 1000 and requires a network connection before the job
     * runs.
     */
    private static Params createTimeoutHandler() {
        Params callLimit = new Params(1000);
        callLimit.requireNetwork();
        return callLimit;
    }


    @Override
    public void onCancel(int i, Throwable e) {
        Log.e(TAG3, "cancelled");
        // Posting here too means listeners hear of the failure even when the job is cancelled
        // rather than getting an error response.
        EventBus.getDefault().post(new PromoterScoreUnavailable());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void run() throws Throwable {

        ApiResponse<NetPromoterScore> response = ApiProvider.getInstance().getRestInterface().getPromoterScore().execute();
        if (response.isSuccessful()) {
            // The static field is set before the event is posted, so PromoterScoreEvent
            // listeners can read it.
            promoterScore = response.body;
            EventBus.getDefault().post(new PromoterScoreEvent());
            // When last_score or its score is missing, the stored preference keeps its old value.
            NetPromoterScoreBasic latestScore = promoterScore.last_score;
            if (latestScore != null && latestScore.score != null) {
                // Update user's last answer
                CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score",promoterScore.last_score.score).apply();
            }
        } else {
            new Throwable();
            Log.e(TAG3, "cancelled");
            EventBus.getDefault().post(new PromoterScoreUnavailable());
        }
    }

}
