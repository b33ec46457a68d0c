/*
 * One cancel listener serves two screens. Cancelling the dialog either closes the order summary
 * with its exit transition or acts as a back press on the vintage info screen.
 */
package app.checkout.callbacks;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    // Selects the activity type held in host: 0 for OrderSummaryActivity, otherwise FetchVintageInfoActivity
    public final int kind;
    public final Object host;

    /**
     * The activity passed must match kind, because onCancel casts host without checking and a
     * mismatch throws ClassCastException.
     */
    public DialogCancelListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.host = baseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity) this.host;
                orderSummaryActivity.supportFinishAfterTransition();
                return;
            default:
                FetchVintageInfoActivity fetchVintageInfoActivity = (FetchVintageInfoActivity) this.host;
                fetchVintageInfoActivity.onBackPressed();
                return;
        }
    }
}
