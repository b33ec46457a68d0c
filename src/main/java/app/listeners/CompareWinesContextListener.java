package app.listeners;

import android.content.Context;

/**
 * Registered from the CompareWinesBaseActivity constructor; each callback asks the activity to
 * inject.
 */
public class CompareWinesContextListener implements d.b_2
{
    public final CompareWinesBaseActivity activity;

    public CompareWinesContextListener( CompareWinesBaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void a( Context context ) {
        activity.inject();
    }
}
