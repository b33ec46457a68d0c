package listeners;

import android.content.DialogInterface;

/**
 * Shared dialog button listeners.
 */
public final class DialogListeners {
    /** An OK button that only closes its dialog. */
    public static final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private DialogListeners() {
    }
}
