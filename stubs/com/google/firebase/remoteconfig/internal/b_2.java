// Stand-in for Firebase Remote Config's metadata client (ConfigMetadataClient), under the renamed
// names that the app calls: the fetch status kept in preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

/** Where the last fetch's status and time are kept, and the lock for writing them. */
public class b_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public b_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
