package app.listeners;

import com.soltator.activities.TopListsDetailsActivity;

/**
 * Runs the given task on the UI thread once loading finishes, whether it succeeded or failed.
 */
public class RunOnUiCallback implements com.squareup.picasso.Callback
{
    public final Runnable task;

    public final TopListsDetailsActivity activity;

    public RunOnUiCallback( final TopListsDetailsActivity activity, final Runnable task ) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * The exception is dropped. Errors run the same task as success.
     */
    @Override
    public void onError( final Exception e ) {
        activity.runOnUiThread( task );
    }

    @Override
    public void onSuccess()
    {
        activity.runOnUiThread( task );
    }
}
