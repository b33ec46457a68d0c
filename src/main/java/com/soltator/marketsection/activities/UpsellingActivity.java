/*
 * Hosts the cart upsell screen for one shopping cart. onCreate checks the cart id from the intent
 * and looks up the cart. It then loads ship-to data for the cart's shipping country and, only when
 * that arrives, puts an UpsellingFragment into the container, carrying the cart id, offer flag and
 * ship-to. Back presses go through a warning dialog controlled by the static leaveConfirmed flag.
 * The activity subscribes on the default EventBus, and destroying an instance posts FinishEvent,
 * which makes other registered instances finish as well.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import analytics.Analytics;
import app.util2.ActionCallbacks;
import app.listeners.ActionDialogListener;

import media.ImageSaver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import network.NetworkUtils;

public class UpsellingActivity extends BaseActivity {

    /**
     * Set to empty when the cart has no merchant or an unnamed one; inserted into the leave dialog
     * title.
     */
    public String merchantName;
    public View progressBar;
    /**
     * Static, so one value is shared by every instance; each new cart screen starts it over. Once
     * it is true, back presses leave without asking.
     */
    public static boolean leaveConfirmed;

    /**
     * Null until the ship-to load succeeds, which is why onNewIntent checks it.
     */
    public UpsellingFragment fragment;

    @Override
    public void onBackPressed() {
        // The first back press shows the warning and sets the flag, so the second press leaves
        // even if the dialog was only dismissed.
        if (leaveConfirmed) {
            super.onBackPressed();
        } else {
            showLeaveWarning();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upselling);
        leaveConfirmed = false;
        // EventBus throws when the same subscriber registers twice, so the check guards the
        // register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressBar = findViewById(R.id.progress_bar);

        final long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // Zero is the default for a missing extra, so a missing id and a non-positive one both end
        // the screen before any cart lookup.
        if (cartId <= 0) {
            supportFinishAfterTransition();
            return;
        }
        final CartBackend cart = ActionCallbacks.getCart(cartId);
        Merchant merchant = cart.merchant;
        // For example, a cart with no merchant and a merchant whose name is empty both give an
        // empty merchantName.
        if (merchant != null && !TextUtils.isEmpty(merchant.getName())) {
            merchantName = cart.merchant.getName();
        } else {
            merchantName = "";
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_SCREEN_SHOW, "Source", "Add to cart",
                "Cart ID", cartId, "Merchant id", cart.merchant_id);
        final boolean offerMerchant = getIntent().getBooleanExtra("ARG_OFFER_MERCHANT", false);

        progressBar.setVisibility(View.VISIBLE);
        // Offline, the ship-to request is never made, so no fragment is added and the screen shows
        // only the snackbar.
        if (NetworkUtils.isOnline()) {
            ActionCallbacks.loadShipTo(this, cart.shipping_country, new ActionCallbacks.ShipToCallback() {
                @Override
                public void onSuccess(AddressFormat addressFormat) {
                    progressBar.setVisibility(View.GONE);
                    // A null format, or one without ship_to, is handled like a failure, with a
                    // generic error snackbar.
                    final ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                    if (shipTo != null) {
                        Bundle args = new Bundle();
                        args.putLong("ARG_SHOPPING_CART_ID", cart.id);
                        args.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
                        args.putSerializable("ARG_SHIP_TO", shipTo);
                        UpsellingFragment upsellingFragment = new UpsellingFragment();
                        upsellingFragment.setArguments(args);
                        fragment = upsellingFragment;
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // replace removes any fragment already in the container before adding this
                        // one.
                        fragmentTransaction.replace(R.id.fragment_container, fragment, null);
                        fragmentTransaction.commit();
                    } else {
                        CoreApplication.showSnackbar(UpsellingActivity.this, getString(R.string.something_went_wrong_please_try_again_later));
                    }
                }

                @Override
                public void onFailure(String errorTitle, String errorDescription) {
                    progressBar.setVisibility(View.GONE);
                    CoreApplication.showSnackbar(UpsellingActivity.this, errorDescription);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            CoreApplication.showNoInternetSnackbar(this);
        }
    }

    @Override
    public void onDestroy() {
        // Posted while this instance is still registered, so it receives the event as well. A post
        // from the main thread to a MAIN subscriber is delivered at once, so any other open
        // UpsellingActivity finishes before this one unregisters.
        EventBus.getDefault().post(new FinishEvent());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. onCreate does not run again,
        // so the fragment keeps its first arguments and is only driven through onResume.
        setIntent(intent);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    public void showLeaveWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpsellingActivity.this);
        String title = getString(R.string.leaving_cart_warning_title, merchantName);
        builder.setTitle(title)
                .setMessage(R.string.leaving_cart_warning_message)
                .setNegativeButton(R.string.stay, app.ui.dialog.DismissClickListener.DISMISS)
                .setPositiveButton(R.string.leave, new ActionDialogListener(this, 4))
                .setOnDismissListener(new ImageSaver(this, 1)).create().show();

        // Set as soon as the dialog shows, not when Leave is pressed, so the flag records that the
        // warning was seen.
        leaveConfirmed = true;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Show");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        // Finishes this screen whenever any FinishEvent arrives, including the one this instance
        // posts in onDestroy.
        supportFinishAfterTransition();
    }

    /**
     * Carries no data; the event type alone is the signal.
     */
    public static class FinishEvent {}
}
