package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dispatch.DispatchRunnable;
import app.network2.ApiProvider;
import app.tasks2.DispatchTask;
import app.util.AppUtils;
import app.holder.IntHolderI;
import events.CartUpdatedEvent;
import http.ApiResponse;
import json.GsonProvider;
import network.NetworkUtils;

/**
 * The user's shopping carts (one per merchant), kept in memory and in the app preferences, and the
 * cart and address requests made for them. Results reach the callbacks on the UI thread.
 */
public final class ActionCallbacks {
    /** Preference holding the stored carts as JSON. */
    public static final String PREF_KEY_CARTS = "shopping_carts";

    /** All carts, newest state as last saved. Guarded by the class lock. */
    public static final ArrayList<CartBackend> carts = new ArrayList<>();
    /** Countries each cart (by id) can ship to, as the shipping locations call reported them. */
    public static final Map<Long, List<String>> cartShippingCountries = new HashMap<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean loaded;

    private ActionCallbacks() {
    }

    /** Result of an address format (ship-to) lookup. */
    public interface ShipToCallback {
        void onSuccess(AddressFormat addressFormat);

        void onFailure(String errorCode, String errorMessage);
    }

    /** Result of a cart update that hands back the updated cart. */
    public interface CartCallback {
        void onSuccess(CartBackend cart);

        void onFailure(String errorCode, String errorMessage);
    }

    /** Result of a cart update whose new state is only stored; listeners may care about failures only. */
    public interface CartListener {
        default void onSuccess() {
        }

        void onFailure(String message, String serverMessage);
    }

    /** Result of a change to the user's address (one field of the user settings). */
    public interface AddressListener {
        void onSuccess();

        void onFailure(String appMessage, String serverMessage);
    }

    /** Result of updating all carts; the map tells for each cart id whether its update went through. */
    public interface ActionResultListener {
        void onSuccess(Map<Long, Boolean> updatedCarts);

        void onFailure(Map<Long, Boolean> updatedCarts, String appMessage, String serverMessage);
    }

    /** Called once the stored carts have been refreshed from the server. */
    public interface CartCheckListener {
        void onCartChecked();
    }

    private static void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            readStored();
        }
    }

    private static void readStored() {
        carts.clear();
        String json = CoreApplication.instance.getPreferences().getString(PREF_KEY_CARTS, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<CartBackend> stored = GsonProvider.gson.fromJson(json, new TypeToken<ArrayList<CartBackend>>() {
                }.getType());
                if (stored != null) {
                    for (CartBackend cart : stored) {
                        if (cart != null) {
                            carts.add(cart);
                        }
                    }
                }
            } catch (RuntimeException e) {
                CoreApplication.instance.getPreferences().edit().remove(PREF_KEY_CARTS).apply();
            }
        }
    }

    private static void store() {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        if (carts.isEmpty()) {
            editor.remove(PREF_KEY_CARTS);
        } else {
            editor.putString(PREF_KEY_CARTS, GsonProvider.gson.toJson(carts));
        }
        editor.apply();
    }

    /** Re-reads the stored carts, dropping in-memory changes that were never saved. */
    public static synchronized void refresh() {
        loaded = true;
        readStored();
    }

    /** The stored cart with this id, or null. */
    public static synchronized CartBackend getCart(long cartId) {
        ensureLoaded();
        for (CartBackend cart : carts) {
            if (cart.id == cartId) {
                return cart;
            }
        }
        return null;
    }

    /** The stored cart of this merchant, or null. */
    public static synchronized CartBackend getCartForMerchant(long merchantId) {
        ensureLoaded();
        for (CartBackend cart : carts) {
            if (cart.merchant_id == merchantId || (cart.merchant != null && cart.merchant.getId() != null && cart.merchant.getId() == merchantId)) {
                return cart;
            }
        }
        return null;
    }

    /** The id of this merchant's cart, or 0 when it has none. */
    public static synchronized long getCartId(long merchantId) {
        CartBackend cart = getCartForMerchant(merchantId);
        return cart != null ? cart.id : 0L;
    }

    /** Number of stored carts. */
    public static synchronized int getCount() {
        ensureLoaded();
        return carts.size();
    }

    /** Bottles in all carts together (the cart badge). */
    public static synchronized int getCartItemCount() {
        ensureLoaded();
        int count = 0;
        for (CartBackend cart : carts) {
            if (cart.total_bottle_count > 0) {
                count += cart.total_bottle_count;
            } else if (cart.items != null) {
                for (CartItemBackend item : cart.items) {
                    count += item.bottle_count;
                }
            }
        }
        return count;
    }

    /**
     * Stores the cart, replacing the one with the same id; a cart without items is removed.
     * Posts CartUpdatedEvent.
     */
    public static synchronized void saveCart(CartBackend cart) {
        if (cart == null) {
            return;
        }
        ensureLoaded();
        int index = -1;
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).id == cart.id) {
                index = i;
                break;
            }
        }
        boolean empty = cart.items == null || cart.items.isEmpty();
        if (index >= 0) {
            if (empty) {
                carts.remove(index);
            } else {
                carts.set(index, cart);
            }
        } else if (!empty) {
            carts.add(cart);
        }
        store();
        EventBus.getDefault().post(new CartUpdatedEvent());
        // The cart badge's event: the bottles in all carts now.
        EventBus.getDefault().post(new IntHolderI(getCartItemCount()));
    }

    /** Removes the cart with this id. */
    public static synchronized void removeCart(long cartId) {
        ensureLoaded();
        for (Iterator<CartBackend> it = carts.iterator(); it.hasNext(); ) {
            if (it.next().id == cartId) {
                it.remove();
            }
        }
        cartShippingCountries.remove(cartId);
        store();
        EventBus.getDefault().post(new CartUpdatedEvent());
        EventBus.getDefault().post(new IntHolderI(getCartItemCount()));
    }

    /** Forgets every cart (sign-out). */
    public static synchronized void clear() {
        carts.clear();
        cartShippingCountries.clear();
        loaded = true;
        store();
    }

    /** Whether the cart ships to the country (and state, when it has one) the user shops in. */
    public static boolean isCartVisible(CartBackend cart) {
        if (cart == null) {
            return false;
        }
        String country = ApiProvider.getCountryCode();
        if (country != null && cart.shipping_country != null && !country.equalsIgnoreCase(cart.shipping_country)) {
            return false;
        }
        String state = ApiProvider.getStateCode();
        return TextUtils.isEmpty(cart.shipping_state) || TextUtils.isEmpty(state) || state.equalsIgnoreCase(cart.shipping_state);
    }

    /** Whether upselling may be offered for the cart: it has a shown merchant and a valid item. */
    public static boolean isEligible(CartBackend cart) {
        return cart != null && cart.merchant != null && !cart.merchant.hidden && cart.hasAtLeastOneValidItem();
    }

    /** Tells the user the cart can't be checked out and closes the screen. */
    public static void showInvalidCart(Activity activity) {
        String message = null;
        CartBackend cart = activity.getIntent() != null ? getCart(activity.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L)) : null;
        if (cart != null) {
            message = cart.invalid_message;
        }
        if (TextUtils.isEmpty(message)) {
            CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
        } else {
            CoreApplication.showToastText(message);
        }
        activity.finish();
    }

    /** Opens the market tab of the main screen. */
    public static void openMarket(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.MainActivity");
        intent.putExtra("selected_tab", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fetches the user's carts that the server holds, and every other stored cart again; carts
     * the server no longer has are dropped. The listener is called on the UI thread when all are
     * done.
     */
    public static void loadCarts(final CartCheckListener listener) {
        final List<Long> ids = new ArrayList<>();
        synchronized (ActionCallbacks.class) {
            ensureLoaded();
            for (CartBackend cart : carts) {
                ids.add(cart.id);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isOnline()) {
                    try {
                        ApiResponse<ArrayList<CartBackend>> held = ApiProvider.getInstance().getService().getCarts().execute();
                        for (CartBackend cart : held.isSuccessful() && held.body != null ? held.body : new ArrayList<CartBackend>()) {
                            ids.remove(Long.valueOf(cart.id));
                            saveCart(cart);
                        }
                    } catch (Exception e) {
                        // the stored carts stay
                    }
                    for (Long id : ids) {
                        try {
                            ApiResponse<CartBackend> response = ApiProvider.getInstance().getService().getCart(id).execute();
                            if (response.isSuccessful() && response.body != null) {
                                saveCart(response.body);
                            } else if (response.raw != null && response.raw.code() == 404) {
                                removeCart(id);
                            }
                        } catch (Exception e) {
                            // the stored copy stays
                        }
                    }
                }
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCartChecked();
                        }
                    });
                }
            }
        }).start();
    }

    /** Looks up the address format (what decides shipping) of a country, off the UI thread. */
    public static void loadShipTo(Activity activity, String countryCode, ShipToCallback callback) {
        new Thread(new DispatchTask(countryCode, activity, callback)).start();
    }

    /**
     * Sets the cart's shipping zip and/or state (whichever the country's ship-to rule uses) on the
     * server and stores the returned cart. The flag tells whether the change comes from the order
     * summary (true) or from a payment sheet (false); both update the same way.
     */
    public static void updateShippingAddress(final Activity activity, final ShipTo shipTo, final CartBackend cart, final String zip, final String state, final boolean fromOrderSummary, final CartCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorMessage;
                if (!NetworkUtils.isOnline()) {
                    errorMessage = activity.getString(R.string.no_internet_connection);
                } else {
                    PutCartBody body = new PutCartBody(
                            cart.coupon_discount != null ? cart.coupon_discount.code : null,
                            cart.shipping_country,
                            AddressTypeChecks.usesStateField(shipTo) && !TextUtils.isEmpty(state) ? state : cart.shipping_state,
                            cart.ice_pack,
                            AddressTypeChecks.usesZipField(shipTo) && !TextUtils.isEmpty(zip) ? zip : cart.shipping_zip,
                            cart.carrier_service_system_id,
                            cart.pickup_location_id);
                    ApiResponse<CartBackend> response = null;
                    try {
                        response = ApiProvider.getInstance().getService().updateCart(cart.id, body).execute();
                    } catch (Exception e) {
                        // reported below
                    }
                    if (response != null && response.isSuccessful() && response.body != null) {
                        final CartBackend updated = response.body;
                        saveCart(updated);
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(updated);
                                }
                            });
                        }
                        return;
                    }
                    errorMessage = errorMessageOf(response);
                }
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new DispatchRunnable(callback, errorMessage, 9));
                }
            }
        }).start();
    }

    /**
     * Changes one field ("zip", "state"...) of the user's address in the user settings, off the
     * UI thread.
     */
    public static void updateAddressField(Activity activity, String field, String value, String countryCode, AddressListener listener) {
        new Thread(new ActionRunnable(field, value, countryCode, value, activity, listener, 0)).start();
    }

    /**
     * Sets the shipping zip and/or state of every stored cart that ships to the country. The
     * listener gets, per cart id, whether the update went through; it fails when any cart failed.
     */
    public static void updateCartsAddress(final Activity activity, final String countryCode, final String state, final String zip, final ActionResultListener listener) {
        final List<CartBackend> targets = new ArrayList<>();
        synchronized (ActionCallbacks.class) {
            ensureLoaded();
            for (CartBackend cart : carts) {
                if (countryCode == null || countryCode.equalsIgnoreCase(cart.shipping_country)) {
                    targets.add(cart);
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Long, Boolean> results = new LinkedHashMap<>();
                String serverMessage = null;
                boolean success = true;
                if (!NetworkUtils.isOnline()) {
                    success = false;
                    serverMessage = activity.getString(R.string.no_internet_connection);
                } else {
                    for (CartBackend cart : targets) {
                        PutCartBody body = new PutCartBody(
                                cart.coupon_discount != null ? cart.coupon_discount.code : null,
                                cart.shipping_country,
                                state != null ? state : cart.shipping_state,
                                cart.ice_pack,
                                zip != null ? zip : cart.shipping_zip,
                                cart.carrier_service_system_id,
                                cart.pickup_location_id);
                        ApiResponse<CartBackend> response = null;
                        try {
                            response = ApiProvider.getInstance().getService().updateCart(cart.id, body).execute();
                        } catch (Exception e) {
                            // counted as failed
                        }
                        boolean ok = response != null && response.isSuccessful() && response.body != null;
                        if (ok) {
                            saveCart(response.body);
                        } else {
                            success = false;
                            serverMessage = errorMessageOf(response);
                        }
                        results.put(cart.id, ok);
                    }
                }
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new SignInResultTask(success, listener, results,
                            success ? null : "update carts failed", serverMessage));
                }
            }
        }).start();
    }

    /** The server's error message of a failed response, else its status message. */
    public static String errorMessageOf(ApiResponse response) {
        if (response == null) {
            return null;
        }
        ErrorResponse errorResponse = response.errorBody != null ? AppUtils.parseErrorResponse(response) : null;
        if (errorResponse != null && errorResponse.getError() != null) {
            return errorResponse.getError().getMessage();
        }
        return response.raw != null ? response.raw.message() : null;
    }
}
