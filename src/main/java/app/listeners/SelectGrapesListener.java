package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

public class SelectGrapesListener
        implements s2.e0_2
{
    public final SelectGrapesActivity activity;

    public SelectGrapesListener( SelectGrapesActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void b( View v ) {
    }

    @Override
    public void c( View v ) {
        // Only c acts, by removing the view from layout. b and e do nothing.
        v.setVisibility( View.GONE );
    }

    @Override
    public void e( View v ) {
    }
}
