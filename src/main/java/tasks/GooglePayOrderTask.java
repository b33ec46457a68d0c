package tasks;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import payment.GooglePayHelper;
import soltator.web.app.R;

/**
 * Background step after Google Pay returned for a wine club sign-up: copies the Google Pay
 * addresses into the screen's order body, then confirms the club's setup intent with the Google
 * Pay payment method on the UI thread (the outcome arrives in onActivityResult, as for a card).
 */
public class GooglePayOrderTask implements Runnable {
    public final WineClubOrderSummaryActivity activity;
    public final GooglePayHelper helper;
    public final GooglePaymentMethod method;
    public final PaymentMethodCreateParams params;
    /** Which flow started the task (the club sign-up passes 1). */
    public final int mode;

    public GooglePayOrderTask(WineClubOrderSummaryActivity activity, GooglePayHelper helper, GooglePaymentMethod method,
                              PaymentMethodCreateParams params, int mode) {
        this.activity = activity;
        this.helper = helper;
        this.method = method;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void run() {
        helper.applyPaymentMethod(method, activity.purchaseOrder);
        activity.runOnUiThread(() -> {
            if (activity.wineClubPayment == null) {
                // Nothing to confirm without the club payment's client secret.
                activity.hideLoading();
                CoreApplication.showToast(R.string.error);
                return;
            }
            activity.stripeSetupHelper.confirmSetup(params, activity.wineClubPayment.clientSecret);
        });
    }
}
