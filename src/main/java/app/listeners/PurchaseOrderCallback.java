/*
 * Purchase order callback for the payment activity. On success it stores the order and marks the
 * cart submitted. It then either sends the user to confirm payment or opens the order
 * confirmation. On failure or an error response it hides progress, and an error response also
 * shows its message in one reusable alert dialog.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.views.R;

import app.util.AppUtils;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import checkout.CheckoutNavigator;

public class PurchaseOrderCallback implements ActivityHolder<PurchaseOrderFull> {

    public final BaseGooglePayActivity activity;
    public final PurchaseOrderBody body;

    public PurchaseOrderCallback(BaseGooglePayActivity activity, PurchaseOrderBody body) {
        this.activity = activity;
        this.body = body;
    }

    @Override
    public void onFailure(Call<PurchaseOrderFull> call, Throwable throwable) {
        // A transport failure only hides the progress indicator and shows no message.
        activity.hideProgress();
    }

    @Override
    public void onResponse(Call<PurchaseOrderFull> call, ApiResponse<PurchaseOrderFull> response) {
        if (response.isSuccessful()) {
            BaseGooglePayActivity activity = this.activity;
            // The order must be stored on the activity before the status check, because the status
            // and confirmation URL are read from it.
            activity.purchaseOrder = response.body;
            CheckoutNavigator.setCartSubmitted(activity.cart, true);

            //Check purchase order status
            if (Status.Awaiting_Payment_Auth.equals(activity.purchaseOrder.status)) {
                final Intent browserIntent;
                //Open Web Page instead of Browser
                if(EngagementCardRepository.getInstance().getLong(FeatureFlag.android_pay_confirm_url_in_webview) == 1) {
                    browserIntent = new Intent(activity, WebViewActivity.class);
                    browserIntent.putExtra("web_url", activity.purchaseOrder.pay_confirm_url);
                } else {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.purchaseOrder.pay_confirm_url));
                    // NEW_TASK starts the external app in its own task, and NO_ANIMATION
                    // suppresses the transition.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                activity.startActivity(browserIntent);
                // The flag is set only after the activity has been launched. Progress is not
                // hidden on this path.
                activity.resumePending.set(true);
            } else {
                // Any status other than Awaiting_Payment_Auth goes straight to order confirmation,
                // using the cart, the body, the order and the activity's payment state.
                CheckoutNavigator.openOrderConfirmation(activity, activity.cart, body, activity.purchaseOrder, activity.googlePayHelper, activity.cart.id, activity.paymentState, activity.addressFormat, activity.purchaseOrder.id, true, true);
            }
        } else {
            activity.hideProgress();
            ErrorResponse error = AppUtils.parseErrorResponse(response);


            BaseGooglePayActivity activity = this.activity;
            //Show error message
            String errorMessage = (error != null && error.getError() != null) ? error.getError().getMessage() : activity.getString(R.string.oops_error);
            // The dialog is built once and kept on the activity, so later errors reuse it.
            if (activity.alertDialog == null) {
                activity.alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(com.soltator.views.R.string.error)
                        .setNegativeButton(android.R.string.ok, app.ui.dialog.DismissClickListener.DISMISS)
                        .create();
            }

            // While the dialog is already visible, a new error neither changes its message nor
            // shows it again.
            if (!activity.alertDialog.isShowing()) {
                activity.alertDialog.setMessage(errorMessage);
                activity.alertDialog.show();
            }
        }
    }

}
