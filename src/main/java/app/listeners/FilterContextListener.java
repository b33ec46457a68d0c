package app.listeners;

import android.content.Context;

/**
 * Each context callback asks the activity to inject.
 */
public class FilterContextListener implements d.b_2 {
    public final FilterBaseActivity activity;

    public FilterContextListener( FilterBaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void a( Context context ) {
        activity.inject();
    }
}
