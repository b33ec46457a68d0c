/*
 * Closes the capture-camera activity when any button of the attached dialog is clicked, whatever
 * its which value.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivity;

public class CaptureCameraCloseListener implements DialogInterface.OnClickListener
{
    public final CaptureCameraActivity activity;

    public CaptureCameraCloseListener( final CaptureCameraActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        activity.finish();
    }
}
