/*
 * Dialog dismiss listener that acts on the activity it was built with, choosing what to do by an
 * integer code fixed at construction.
 */
package app.clicklisteners;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final int type;
    public final Object target;

    public ActivityDismissListener(BaseActivity activity, int i) {
        this.type = i;
        target = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Code 0 casts the target to FetchVintageInfoActivity and goes back; any other code casts
        // it to DeleteAccountActivity and finishes it. The activity passed in must match the code,
        // or the cast throws ClassCastException.
        switch (type) {
            case 0:
                ((FetchVintageInfoActivity) target).onBackPressed();
                return;
            default:
                ((DeleteAccountActivity) target).finish();
                return;
        }
    }
}
