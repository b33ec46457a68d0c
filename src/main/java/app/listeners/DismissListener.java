package app.listeners;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
