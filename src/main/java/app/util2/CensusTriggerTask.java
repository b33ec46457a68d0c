package app.util2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.listeners.DispatchRunnable2;
import types.CensusTrigger;

/**
 * Receives the in-app survey trigger setup (a CensusTriggerConfig) for one trigger and checks it
 * off the main thread (DispatchRunnable2 kind 1): an enabled segment goes on to load the segment
 * definitions for the listener.
 */
public class CensusTriggerTask implements ValueEventListener {
    public final CensusListener listener;
    public final CensusTrigger trigger;

    public CensusTriggerTask(CensusListener listener, CensusTrigger trigger) {
        this.listener = listener;
        this.trigger = trigger;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        new Thread(new DispatchRunnable2(this, snapshot, trigger, 1)).start();
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
