package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

public class SelectGrapesListener
        implements androidx.core.view.ViewPropertyAnimatorListener
{
    public final SelectGrapesActivity activity;

    public SelectGrapesListener( SelectGrapesActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart( View v ) {
    }

    @Override
    public void onAnimationEnd( View v ) {
        // Only the end acts, by removing the view from layout. Start and cancel do nothing.
        v.setVisibility( View.GONE );
    }

    @Override
    public void onAnimationCancel( View v ) {
    }
}
