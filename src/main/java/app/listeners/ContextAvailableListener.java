package app.listeners;

import android.content.Context;

import d.ContextCallback;

/**
 * Forwards the context-available signal to the activity's inject(), whose own flag keeps injection
 * to a single run.
 */
public class ContextAvailableListener implements ContextCallback {
    public final InjectableActivity activity;

    public ContextAvailableListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
