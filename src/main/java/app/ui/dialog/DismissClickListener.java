/*
 * Stateless dialog button listener. DISMISS and CONFIRM dismiss the dialog, while CANCEL and any
 * other kind cancel it.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instances, so callers can reuse them instead of creating new listeners.
     */
    public static final DismissClickListener DISMISS = new DismissClickListener(0);
    public static final DismissClickListener CONFIRM = new DismissClickListener(1);
    public static final DismissClickListener CANCEL = new DismissClickListener(2);

    public final int kind;

    public DismissClickListener(int pKind) {
        this.kind = pKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int pKind) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                return;
            }

            case 1: {
                dialog.dismiss();
                return;
            }

            // cancel() differs from dismiss() in that it also notifies the dialog's
            // OnCancelListener before dismissing.
            default: {
                int i = OrderSummaryBaseActivity.defaultCode;
                dialog.cancel();
                return;
            }
        }
    }
}
