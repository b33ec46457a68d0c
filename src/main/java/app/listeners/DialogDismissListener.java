/*
 * Shared dialog button handlers with two static instances holding modes 0 and 1. In every mode a
 * click only dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public static final DialogDismissListener RESET_AND_DISMISS = new DialogDismissListener(0);
    public static final DialogDismissListener DISMISS_ONLY = new DialogDismissListener(1);

    public DialogDismissListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 1 and any other value fall to the default branch, which does the same dismiss.
        switch (this.mode) {
            case 0:
            default:
                dialogInterface.dismiss();
        }
    }
}
