package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import app.bus.EventHub;
import app.events.PromoterScoreUnavailable;
import app.holder.PromoterScoreAvailable;
import app.network2.ApiProvider;
import app.queue.JobOptions;
import retrofit2.Response;

// This job will set PromoterScoreTask.promoterScore
public class PromoterScoreTask extends BaseJob {

    // Static promoterscore available to the whole app
    public static NetPromoterScore promoterScore;
    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG3 = PromoterScoreTask.class.getSimpleName();

    /**
     * Fetches the net promoter score, keeps it in the static field, and reports the result on the
     * event hub.
     */
    public PromoterScoreTask() {
        super(createTimeoutHandler());
    }
    private static JobOptions createTimeoutHandler() {
        JobOptions callLimit = new JobOptions(1000);
        // The job needs a network connection to run.
        callLimit.requireNetwork();
        return callLimit;
    }


    @Override
    public void onCancel(int i, Throwable e) {
        Log.e(TAG3, "cancelled");
        EventHub.getDefault().post(new PromoterScoreUnavailable());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void run() throws Throwable {

        Response<NetPromoterScore> response = ApiProvider.getInstance().getRestInterface().getPromoterScore().execute();
        if (response.isSuccessful()) {
            // The static field is set before the event is posted, so PromoterScoreAvailable
            // listeners can read it.
            promoterScore = response.body();
            EventHub.getDefault().post(new PromoterScoreAvailable());
            NetPromoterScoreBasic latestScore = promoterScore.last_score;
            // The stored answer is only replaced when the latest score has a value; otherwise the
            // earlier one stays.
            if (latestScore != null && latestScore.score != null) {
                // Update user's last answer
                CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score",promoterScore.last_score.score).apply();
            }
        } else {
            new Throwable();
            Log.e(TAG3, "cancelled");
            // An unsuccessful response posts the same event as a cancel, so listeners handle both
            // alike.
            EventHub.getDefault().post(new PromoterScoreUnavailable());
        }
    }

}
