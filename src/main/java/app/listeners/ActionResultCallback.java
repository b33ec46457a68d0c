/*
 * Handles the result of a state-code request made from the checkout screen, acting on the
 * CheckoutActivity reached through the holder. Both outcomes first stop the loading indicator.
 * Success logs an analytics event, then either reopens the quantity picker with the new state code
 * or closes the screen. Failure either shows the server message in a snackbar and keeps the screen
 * open, or closes the screen. Before closing, an OK result carrying FROM_SCREEN and
 * ARG_USER_STATE_UPDATED is set only when userStateUpdated is true.
 */
package app.listeners;

import android.content.Intent;

import analytics.Analytics;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;
import com.soltator.fragments.QuantityPickerFragment;

import java.util.Map;

public class ActionResultCallback implements ActionCallbacks.ActionResultListener {

    /**
     * State code copied into the pending picker args when the request succeeds.
     */
    public final String stateCode;
    public final CheckoutActivity.CheckoutCallbackHolder callbackHolder;

    public ActionResultCallback(CheckoutActivity.CheckoutCallbackHolder checkoutCallbackHolder, String stateCode) {
        this.callbackHolder = checkoutCallbackHolder;
        this.stateCode = stateCode;
    }

    @Override
    public void onSuccess(Map<Long, Boolean> map) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", this.callbackHolder.checkoutActivity.source, "Action", "Success");
        this.callbackHolder.checkoutActivity.finishLoading();
        CheckoutActivity checkoutActivity = this.callbackHolder.checkoutActivity;
        QuantityPickerFragment.QuantityPickerArgs quantityPickerArgs = checkoutActivity.pickerArgs;
        // A pending picker request wins: the screen stays open and the picker is shown with
        // stateCode filled in, and no result is set.
        if (quantityPickerArgs != null) {
            quantityPickerArgs.stateCode = this.stateCode;
            checkoutActivity.showQuantityPicker(quantityPickerArgs);
            return;
        }
        // -1 is Activity.RESULT_OK; without the flag the screen closes with no result intent set
        // here.
        if (checkoutActivity.userStateUpdated) {
            Intent intent = new Intent();
            intent.putExtra("FROM_SCREEN", this.callbackHolder.checkoutActivity.fromScreen);
            intent.putExtra("ARG_USER_STATE_UPDATED", this.callbackHolder.checkoutActivity.userStateUpdated);
            this.callbackHolder.checkoutActivity.setResult(-1, intent);
        }
        this.callbackHolder.checkoutActivity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Map<Long, Boolean> map, String appMessage, String serverMessage) {
        this.callbackHolder.checkoutActivity.finishLoading();
        CheckoutActivity checkoutActivity = this.callbackHolder.checkoutActivity;
        // The screen stays open only when the cart check is not skipped, a cart item id exists and
        // the map holds false for that id. For example, with cartItemId 42, the map {42=false}
        // shows the snackbar, while {42=true} or a map without key 42 falls through to closing the
        // screen.
        if (!checkoutActivity.skipCartCheck && checkoutActivity.cartItemId != null && map.containsKey(checkoutActivity.cartItemId) && !map.get(this.callbackHolder.checkoutActivity.cartItemId).booleanValue()) {
            // Both the app message and the server message are joined into one analytics value.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", this.callbackHolder.checkoutActivity.source, "Action", "Fail-cart", "App Message: " + appMessage + " <--> Server message: " + serverMessage);
            UiMessages.showSnackbarText(this.callbackHolder.checkoutActivity, serverMessage);
            return;
        }
        if (this.callbackHolder.checkoutActivity.userStateUpdated) {
            Intent intent = new Intent();
            intent.putExtra("FROM_SCREEN", this.callbackHolder.checkoutActivity.fromScreen);
            intent.putExtra("ARG_USER_STATE_UPDATED", this.callbackHolder.checkoutActivity.userStateUpdated);
            this.callbackHolder.checkoutActivity.setResult(-1, intent);
        }
        this.callbackHolder.checkoutActivity.supportFinishAfterTransition();
    }
}
