/*
 * Turns a dialog dismissal into one of four actions chosen by kind: forward to an owner's
 * onDialogDismissed, finish the import-picture activity with result 0, finish the delete-account
 * activity, or press back in the edit-wine-search activity. Each branch casts the target, so it
 * must be the class that kind expects.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.soltator.camera.ImportPictureActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;

public final class DialogDismissDispatcher
        implements DialogInterface.OnDismissListener
{
    public final int kind;

    public final Object target;

    public DialogDismissDispatcher( final Object target, final int kind )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss( final DialogInterface ignore )
    {
        switch (kind) {
            case 0:
            {
                (((DialogOwnerActivity.OwnerHost) this.target)).owner.onDialogDismissed();
                return;
            }
            case 1:
            {
                final Activity activity = (ImportPictureActivity) this.target;
                // Result code 0 is Activity.RESULT_CANCELED; it is set before finish so the
                // calling activity receives it.
                activity.setResult( 0 );
                activity.finish();
                return;
            }
            case 2:
            {
                final Activity activity1 = (DeleteAccountActivity) this.target;
                activity1.finish();
                return;
            }
            // Any kind other than 0, 1 or 2, negatives included, lands here.
            default:
            {
                final ComponentActivity activity2 = (EditWineSearchActivity) this.target;
                activity2.onBackPressed();
            }
        }
    }
}
