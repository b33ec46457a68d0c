// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// here serves. Nothing is indexed: the user actions started and not yet ended stay in memory.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/** Builds the common user actions. */
public final class Actions {
    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
