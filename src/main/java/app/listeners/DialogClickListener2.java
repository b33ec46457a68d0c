/*
 * Handles a dialog button press, choosing the action by the integer type given at construction: 0
 * applies a changed dark mode choice, 1 retries the splash launch, 2 opens this app's system
 * settings page, 3 opens the cart, 4 clears preferences and starts logout, and any other value
 * goes back from the wine search editor. Each branch casts the stored target to the activity class
 * that its type expects.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;
import com.soltator.viewModels.MainViewModel;

import java.util.HashMap;

import cart.CartNavigator;
import soltator.web.app.R;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick, so values outside 0 to 4, negatives included, fall to the
     * default case.
     */
    public final int type;
    public final Object target;

    public DialogClickListener2(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Starts as the preference index for MODE_NIGHT_YES (2); the branch below replaces it with
        // 2 for MODE_NIGHT_NO (1) or 0 for any other mode.
        int expectedMode = 1;
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                MainViewModel mainViewModel = mainActivity.viewModel;
                int selectedMode = mainViewModel.pendingRequests;
                int nightMode = AppCompatDelegate.getDefaultNightMode();
                // Map the current night mode to the index of the dark mode preference
                if (nightMode != 1) {
                    if (nightMode != 2) {
                        expectedMode = 0;
                    }
                } else {
                    expectedMode = 2;
                }
                // Nothing is written unless the pending choice differs from the index derived from
                // the current mode; for example, under MODE_NIGHT_NO the expected index is 2, so a
                // pending 2 returns without recreating the activity.
                if (selectedMode != expectedMode) {
                    // Stores the entry value at the pending index, so that index must lie within
                    // pref_dark_mode_entries_values.
                    mainViewModel.preferences.edit().putString("pref_key_dark_mode", mainActivity.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[mainViewModel.pendingRequests]).apply();
                    CoreApplication.applyDarkModePreference();
                    // Recreation comes after the preference is applied, so the rebuilt activity
                    // starts under the new night mode.
                    mainActivity.recreate();
                    return;
                }
                return;
            case 1:
                ((SplashActivity) this.target).retryLaunch();
                dialogInterface.dismiss();
                return;
            case 2:
                BillingAddressActivity billingAddressActivity = (BillingAddressActivity) this.target;
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.parse("package:" + billingAddressActivity.getPackageName()));
                billingAddressActivity.startActivity(settingsIntent);
                return;
            case 3:
                OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity) this.target;
                new HashMap().put("Cart ID", orderSummaryActivity.shoppingCartId);
                CartNavigator.openCart(null, orderSummaryActivity, orderSummaryActivity.shoppingCartId);
                return;
            case 4:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.target;
                deleteAccountActivity.preferences.edit().clear().apply();
                Intent intent = new Intent(deleteAccountActivity, LogoutActivity.class);
                intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
                deleteAccountActivity.startActivity(intent);
                // Finishing removes the delete-account screen, so back navigation from the logout
                // screen does not return to it.
                deleteAccountActivity.finish();
                return;
            default:
                ((EditWineSearchActivity) this.target).onBackPressed();
                return;
        }
    }
}
