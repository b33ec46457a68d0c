/*
 * Forwards a dialog's dismissal to the owning activity by calling its onDialogDismissed, whichever
 * dialog was dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ActivityDismissListener
        implements DialogInterface.OnDismissListener
{
    public final DialogOwnerActivity owner;

    public ActivityDismissListener( final DialogOwnerActivity owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onDismiss( final DialogInterface ignore )
    {
        owner.onDialogDismissed();
    }
}
