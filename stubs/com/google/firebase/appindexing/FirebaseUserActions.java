// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// here serves. Nothing is indexed: the user actions started and not yet ended stay in memory.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the start and end of user actions. */
public final class FirebaseUserActions {
    public static FirebaseUserActions instance;

    /** The actions started and not yet ended. */
    public final List<Action> activeActions = Collections.synchronizedList(new ArrayList<Action>());

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public Task<Void> start(Action action) {
        activeActions.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        activeActions.remove(action);
        return Tasks.forResult(null);
    }
}
