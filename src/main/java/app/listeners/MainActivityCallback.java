/*
 * Refreshes the main activity's tabs whenever the signal types holder reports an update; the
 * callback carries no data, so each update is simply a refreshTabs call.
 */
package app.listeners;

import com.soltator.activities.MainActivity;

import app.signals.SignalTypesHolder;

public final class MainActivityCallback implements SignalTypesHolder.Listener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdated() {
        MainActivity activity = this.activity;
        boolean launchHandled = MainActivity.launchHandled;
        activity.refreshTabs();
    }
}
