/*
 * Receives the outcome of a ship-to address request and moves it to the payment activity's UI
 * thread, tagged with the request id given at construction. PaymentCartCallback holds an instance
 * of this class to reach the same activity through its public field.
 */
package app.listeners;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.address.AddressFormat;

import app.util2.ActionCallbacks;

public class AddressFormatCallback implements ActionCallbacks.ShipToCallback {
    public final BaseGooglePayActivity activity;
    public final long requestId;

    public AddressFormatCallback(BaseGooglePayActivity baseGooglePayActivity, long requestId) {
        this.activity = baseGooglePayActivity;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(AddressFormat addressFormat) {
        BaseGooglePayActivity baseGooglePayActivity = this.activity;
        long requestId = this.requestId;
        // runOnUiThread runs the runnable at once if already on the main thread and queues it
        // otherwise. The address, this callback and the request id travel together inside the
        // runnable.
        baseGooglePayActivity.runOnUiThread(new ShippingAddressRunnable(this, addressFormat, requestId));
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // The error code and message are not passed on to the runnable.
        this.activity.runOnUiThread(new androidx.core.widget.e_2(this, 5));
    }
}
