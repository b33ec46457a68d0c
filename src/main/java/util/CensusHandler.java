package util;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.runtime.TaskRunnable;
import app.util2.EngagementCardRepository;
import types.CensusTrigger;

/**
 * Checks, after something happened in the app, whether the user is invited to a census: reads
 * the census setup ("census/config") and tests the user's groups in the background.
 */
public class CensusHandler implements ValueEventListener {
    public final CensusTracker tracker = new CensusTracker();
    public final CensusTrigger trigger;

    public CensusHandler(CensusTrigger trigger) {
        this.trigger = trigger;
    }

    /** Starts the check for a trigger. */
    public static void check(CensusTrigger trigger) {
        EngagementCardRepository.getInstance().getDatabaseReference("census/config")
                .addListenerForSingleValueEvent(new CensusHandler(trigger));
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        new Thread(new TaskRunnable(this, snapshot, trigger, 4)).start();
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
