package listeners;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

import checkout.OrderUtils;

/**
 * Closing the order summary's feedback dialog leaves the screen (the dialog was shown instead of
 * leaving): kind 1 tracks the exit and finishes the order summary.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object host;
    public final int kind;

    public DialogDismissListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            OrderSummaryActivity activity = (OrderSummaryActivity) host;
            if (!activity.isFinishing()) {
                OrderUtils.trackExit("Review order", "Feedback", activity.cart);
                activity.supportFinishAfterTransition();
            }
        }
    }
}
