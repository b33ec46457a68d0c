package util;

import com.google.firebase.database.DataSnapshot;

import app.runtime.TaskRunnable;
import app.util2.CensusListener;
import app.util2.CensusTriggerTask;
import app.util2.EngagementCardRepository;
import types.CensusTrigger;

/**
 * Checks, after something happened in the app, whether the user is invited to a census: reads
 * which triggers are on ("in_app_survey_config/v2/triggers", CensusTriggerTask); for one that is,
 * the segments ("in_app_survey_config/v2/segments") come here and the user's groups are tested in
 * the background.
 */
public class CensusHandler implements CensusListener {
    public final CensusTracker tracker = new CensusTracker();
    public final CensusTrigger trigger;

    public CensusHandler(CensusTrigger trigger) {
        this.trigger = trigger;
    }

    /** Starts the check for a trigger. */
    public static void check(CensusTrigger trigger) {
        EngagementCardRepository.getInstance().getDatabaseReference("in_app_survey_config/v2/triggers")
                .addListenerForSingleValueEvent(new CensusTriggerTask(new CensusHandler(trigger), trigger));
    }

    @Override
    public void onSegmentsLoaded(CensusTrigger trigger, DataSnapshot segments) {
        new Thread(new TaskRunnable(this, segments, trigger, 4)).start();
    }
}
