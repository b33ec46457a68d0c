/*
 * Calls the compare-wines activity's inject as soon as its context is available; inject itself
 * stops a second injection.
 */
package app.listeners;

import android.content.Context;

public class CompareWinesContextListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    public final CompareWinesBaseActivity activity;

    public CompareWinesContextListener( CompareWinesBaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable( Context context ) {
        activity.inject();
    }
}
