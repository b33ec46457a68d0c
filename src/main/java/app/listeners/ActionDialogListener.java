/*
 * Handles a dialog button click for one of several screens. The constructor stores an untyped
 * target and an action id, and onClick casts the target to the type that id expects and runs that
 * screen's confirm step. The caller must pair each id with a matching target, because a mismatch
 * throws ClassCastException only when the button is clicked. Ids 0 to 4 each have their own case;
 * any other id falls to the default branch, which treats the target as the restore-data screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.fragments.QuantityPickerFragment;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.settings.RestoreDataActivity;

import app.discovery.AddToCartSection;
import checkout.CheckoutNavigator;
import checkout.SettingsUpdateCallback;
import app.jobs.SyncUserVintageJob;
import app.network2.ApiProvider;
import app.listeners2.MultiActionListener;
import analytics.Analytics;

import java.util.Objects;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick and is fixed at construction.
     */
    public final int actionId;
    /**
     * Held as Object so one class can serve unrelated screens; its runtime type must match what
     * actionId expects.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionId) {
            case 0:
                AddPriceActivity addPriceActivity = (AddPriceActivity) this.target;
                // Only a price that already existed is cleaned up: its price link is nulled, saved
                // locally, then queued for a background sync job. A new price has nothing stored
                // to undo.
                if (!addPriceActivity.isNewPrice) {
                    addPriceActivity.userVintage.setPrice_id(null);
                    addPriceActivity.userVintage.update();
                    SyncUserVintageJob job = new SyncUserVintageJob(addPriceActivity.userVintage);
                    addPriceActivity.jobManager.addJobInBackground(job);
                }
                // The result carries the DELETE action with RESULT_OK (-1), so the calling screen
                // can tell a removal apart from an ordinary result.
                Intent resultIntent = new Intent();
                resultIntent.setAction("android.intent.action.DELETE");
                addPriceActivity.setResult(-1, resultIntent);
                addPriceActivity.supportFinishAfterTransition();
                return;
            case 1:
                WelcomebackActivity welcomeBackActivity = (WelcomebackActivity) this.target;
                int welcomeRequestCode = WelcomebackActivity.REQUEST_CODE;
                Objects.requireNonNull(welcomeBackActivity);
                // The banner's "Yes" answer is logged first. The user's email is then handed to
                // the change-password screen, and this screen closes.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Yes", "Banner", "Welcome back");
                Intent intent = new Intent(welcomeBackActivity, ChangePasswordActivity.class);
                intent.putExtra("user email", welcomeBackActivity.userEmail);
                welcomeBackActivity.startActivity(intent);
                welcomeBackActivity.supportFinishAfterTransition();
                return;
            case 2:
                SplashActivity splashActivity = (SplashActivity) this.target;
                int splashRequestCode = SplashActivity.REQUEST_CODE;
                // Clearing the launch intent's data means any later getIntent().getData() in this
                // activity returns null when startup continues.
                if (splashActivity.getIntent().getData() != null) {
                    splashActivity.getIntent().setData(null);
                }
                splashActivity.continueStartup();
                return;
            case 3:
                // The age confirmation is written to local preferences at once and sent to the
                // server asynchronously. The local flag does not wait for the request, whose
                // result goes to SettingsUpdateCallback.
                CheckoutNavigator.AgeVerifiedListener listener = (CheckoutNavigator.AgeVerifiedListener) this.target;
                CheckoutNavigator checkoutNavigator = CheckoutNavigator.INSTANCE;
                JsonObject settings = new JsonObject();
                settings.addProperty("is_age_verified", Boolean.TRUE);
                CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                ApiProvider.getInstance().getService().updateUserSettings(ApiProvider.getUserId(), settings).enqueue(new SettingsUpdateCallback());
                // A null listener means there is no pending add-to-cart. Otherwise it must be a
                // MultiActionListener whose target is the add-to-cart click listener, and its
                // stored Boolean argument is passed on through the owner's quantity picker.
                if (listener != null) {
                    MultiActionListener multiActionListener = (MultiActionListener) listener;
                    AddToCartSection.AddToCartClickListener clickListener = (AddToCartSection.AddToCartClickListener) multiActionListener.target;
                    Boolean argument = (Boolean) multiActionListener.argument;
                    QuantityPickerFragment.submitAddToCart(clickListener.owner.quantityPicker, argument);
                }
                return;
            case 4:
                UpsellingActivity upsellingActivity = (UpsellingActivity) this.target;
                boolean leaveConfirmed = UpsellingActivity.leaveConfirmed;
                // Confirming the warning closes the upsell screen and then logs the "Leave"
                // choice.
                upsellingActivity.supportFinishAfterTransition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                return;
            default:
                RestoreDataActivity restoreDataActivity = (RestoreDataActivity) this.target;
                int restoreRequestCode = RestoreDataActivity.REQUEST_CODE;
                Objects.requireNonNull(restoreDataActivity);
                // The dialog is dismissed and the start_main_activity flag removed before the
                // splash screen is relaunched with the REMOVE_DATA and SPLASH_UPGRADING extras.
                // This screen then finishes, so it is not left on the back stack.
                dialog.dismiss();
                restoreDataActivity.preferences.edit().remove("start_main_activity").apply();
                Intent intent2 = new Intent(restoreDataActivity, SplashActivity.class);
                intent2.putExtra("REMOVE_DATA", true);
                intent2.putExtra("SPLASH_UPGRADING", true);
                restoreDataActivity.startActivity(intent2);
                restoreDataActivity.finish();
                return;
        }
    }

    /**
     * Arguments come in the order target then id, the reverse of the field order.
     */
    public ActionDialogListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
