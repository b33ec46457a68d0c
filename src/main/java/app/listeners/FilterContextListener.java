/*
 * Calls the filter activity's inject as soon as its context is available, mirroring the
 * compare-wines listener.
 */
package app.listeners;

import android.content.Context;

public class FilterContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final FilterBaseActivity activity;

    public FilterContextListener( FilterBaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable( Context context ) {
        activity.inject();
    }
}
