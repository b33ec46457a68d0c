/*
 * Forwards the activity's context-available callback to its inject method, so injection runs once
 * a context exists.
 */
package app.listeners;

import android.content.Context;

public class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity2 activity;

    public ActivityContextListener(InjectableActivity2 activity2) {
        this.activity = activity2;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
