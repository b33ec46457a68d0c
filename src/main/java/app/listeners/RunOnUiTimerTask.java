/*
 * Timer task that posts the given runnable to the top-lists activity's UI thread each time the
 * timer fires, because Timer threads may not touch views.
 */
package app.listeners;

import com.soltator.activities.TopListsDetailsActivity;

import java.util.TimerTask;

public class RunOnUiTimerTask extends TimerTask {
    public final Runnable task;
    public final TopListsDetailsActivity activity;

    public RunOnUiTimerTask( final TopListsDetailsActivity activity, final Runnable task ) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        activity.runOnUiThread( task );
    }
}
