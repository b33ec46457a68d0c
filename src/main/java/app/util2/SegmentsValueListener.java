/*
 * Bridges a Firebase Realtime Database read to the census listener. It remembers which trigger
 * started the read, so the loaded snapshot arrives paired with that trigger.
 */
package app.util2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import types.CensusTrigger;

/** Hands the loaded survey segment definitions ("in_app_survey_config/v2/segments") to the census listener. */
public class SegmentsValueListener implements ValueEventListener {
    public final CensusListener listener;
    public final CensusTrigger trigger;

    public SegmentsValueListener(CensusListener listener, CensusTrigger trigger) {
        this.listener = listener;
        this.trigger = trigger;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Passes the raw snapshot on; parsing is left to the listener.
        listener.onSegmentsLoaded(trigger, snapshot);
    }

    /**
     * A cancelled or denied read is dropped silently, so the listener gets no call in that case.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
