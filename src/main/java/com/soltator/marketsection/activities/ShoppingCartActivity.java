/*
 * Chooses which cart view to show and swaps fragments into one container. load either takes the
 * cart named by the intent extra or reloads all carts and passes the visible ones to CallbackTask
 * with CartsCallback. For a named cart, load asks for the merchant list of the user's country when
 * a country preference exists, and otherwise goes straight to applyMerchantStatus with no offer.
 * showCart checks connectivity, fetches the ship-to format of the cart's country, and only then
 * replaces the container with an UpsellingFragment and hides this activity's toolbar. setLoading
 * switches the progress bar around each asynchronous step.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartEmptyFragment;
import com.soltator.marketsection.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import analytics.Analytics;
import app.dispatch.CallbackTask;
import app.listeners2.MultiActionListener;
import app.util2.ActionCallbacks;
import app.util2.MarketStatsLoader;
import network.NetworkUtils;

/**
 * The shopping cart screen. With a cart id ("ARG_SHOPPING_CART_ID") it shows that cart (its
 * upselling list, offering the merchant when the merchant sells in the user's country); without
 * one it reloads the carts and shows the only one, the carts overview, or the empty cart
 * (CallbackTask case 11).
 */
public class ShoppingCartActivity extends BaseActivity implements listeners.PhotoMode {
    /** Request code of the cart screen. */
    public static final int REQUEST_CODE = 1008;

    public ActionBar actionBar;
    public Toolbar toolbar;
    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        toolbar = findViewById(R.id.shopping_cart_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.shopping_cart);
        }
        progressBar = findViewById(R.id.progress_bar);

        // Vintages that could not be re-added are only counted here, in a plural snackbar; the
        // list itself is not used further.
        ArrayList<?> unavailable = (ArrayList<?>) getIntent().getSerializableExtra("unavailable_vintages");
        if (unavailable != null && !unavailable.isEmpty()) {
            CoreApplication.showSnackbar(this, getResources().getQuantityString(R.plurals.reorder_unavailable_wines, unavailable.size(), unavailable.size()));
        }
        // Loading runs only on a fresh start; after recreation the fragment already in the
        // container is kept and no reload happens.
        if (savedInstanceState == null) {
            load();
        }
    }

    public void load() {
        long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // An id of 0 or below, including a missing extra, skips the cart lookup. A positive id
        // that getCart cannot resolve also falls through to reloading all carts.
        final CartBackend cart = cartId > 0 ? ActionCallbacks.getCart(cartId) : null;
        setLoading(true);
        if (cart != null) {
            // MarketStatsLoader answers only when the user's country is known.
            if (CoreApplication.instance.getPreferences().getString("pref_key_country", null) != null) {
                MarketStatsLoader.fetchMerchantsForCountry(new MultiActionListener(this, cart, 0));
            } else {
                applyMerchantStatus(cart, false);
            }
            return;
        }
        final CartsCallback callback = new CartsCallback(this);
        ActionCallbacks.loadCarts(() -> {
            // The reload finishes later, so a screen that is already closing ignores the result.
            if (isFinishing()) {
                return;
            }
            ArrayList<CartBackend> visible = new ArrayList<>();
            // The shared carts list is read while holding the ActionCallbacks class lock, and only
            // carts that isCartVisible accepts are copied.
            synchronized (ActionCallbacks.class) {
                for (CartBackend stored : ActionCallbacks.carts) {
                    if (ActionCallbacks.isCartVisible(stored)) {
                        visible.add(stored);
                    }
                }
            }
            new CallbackTask(callback, visible, 11).run();
        });
    }

    /** The merchant list of the user's country is in: shows the cart. */
    public void applyMerchantStatus(CartBackend cart, boolean merchantOffers) {
        setLoading(false);
        // The event is tracked before showCart, so it is sent even if showCart then stops on
        // connectivity or ship-to loading.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_SCREEN_SHOW, "Source", "Cart", "Cart ID", cart.id, "Merchant id", cart.merchant_id);
        showCart(cart, merchantOffers);
    }

    /**
     * Shows one cart's list (UpsellingFragment, which brings its own toolbar) once the ship-to
     * rule of the cart's country is known.
     */
    public void showCart(final CartBackend cart, final boolean offerMerchant) {
        // A missing cart closes the screen instead of showing an empty list.
        if (cart == null) {
            supportFinishAfterTransition();
            return;
        }
        // When offline, no request is made and the progress bar is cleared, so the screen is not
        // left spinning.
        if (!NetworkUtils.isOnline()) {
            setLoading(false);
            CoreApplication.showNoInternetSnackbar(this);
            return;
        }
        setLoading(true);
        ActionCallbacks.loadShipTo(this, cart.shipping_country, new ActionCallbacks.ShipToCallback() {
            @Override
            public void onSuccess(AddressFormat addressFormat) {
                setLoading(false);
                ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                // A missing ship-to rule or a closing screen ends here with a generic error
                // snackbar, and no fragment is added.
                if (shipTo == null || isFinishing()) {
                    CoreApplication.showSnackbar(ShoppingCartActivity.this, getString(R.string.something_went_wrong_please_try_again_later));
                    return;
                }
                Bundle args = new Bundle();
                args.putLong("ARG_SHOPPING_CART_ID", cart.id);
                args.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
                args.putSerializable("ARG_SHIP_TO", shipTo);
                UpsellingFragment fragment = new UpsellingFragment();
                fragment.setArguments(args);
                // The toolbar is hidden before the swap, and nothing in this class shows it again.
                toolbar.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, null);
                // Committing with state loss lets the swap happen even if the callback arrives
                // after the activity's state was saved.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onFailure(String errorTitle, String errorDescription) {
                setLoading(false);
                CoreApplication.showSnackbar(ShoppingCartActivity.this, errorDescription);
            }
        });
    }

    /** The last cart went (checked out or emptied): the empty cart shows. */
    @Override
    public void onCartsEmpty() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
        // Allows the commit after state is saved, as in showCart.
        transaction.commitAllowingStateLoss();
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }

    /** Receives the reloaded carts (CallbackTask case 11) for this screen. */
    public static class CartsCallback {
        /**
         * The activity that receives the visible carts.
         */
        public final ShoppingCartActivity owner;

        public CartsCallback(ShoppingCartActivity owner) {
            this.owner = owner;
        }
    }
}
