package app.listeners;

import com.soltator.activities.WineListResultActivity;

/** The wine-list results screen, handed to the runnables that bind it (DispatchRunnable 7). */
public class WineListActivityHolder {
    public final WineListResultActivity activity;

    public WineListActivityHolder(WineListResultActivity activity) {
        this.activity = activity;
    }
}
