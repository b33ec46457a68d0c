/*
 * Runs one of three background actions chosen by mode, with its inputs packed into six untyped
 * slots whose meaning depends on mode. Mode 0 sends a single address field plus country to
 * updateUserSettings and saves the returned user. Mode 1 looks up the shipping country's address
 * format, then puts an updated cart and saves the result. Any other mode loads a review's local
 * records from the database and posts them into a ReviewViewModel. The network modes make blocking
 * execute() calls, so run must be called off the main thread. They report back by posting a
 * CallbackTask or DelayedTask to the activity's UI thread, and skip that when the activity is null
 * or finishing.
 */
package app.util2;

import http.ApiResponse;
import android.app.Activity;

import app.network2.ApiProvider;
import database.DaoProvider;
import network.NetworkUtils;
import session.SessionManager;
import app.tasks.DelayedTask;
import app.util.AppUtils;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.R;

import java.io.IOException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run: 0 updates an address field, 1 updates the cart, and any
     * other value loads review data; the cart constructor always sets 1.
     */
    public final int mode;

    /**
     * The slots are only cast in run, to the types the chosen mode expects, so passing a wrong
     * type for a mode fails with a ClassCastException when the task runs, not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ActionRunnable(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Places the cart in fourth and the other arguments in first, second, third, fifth and sixth,
     * which is the slot order that case 1 unpacks.
     */
    public ActionRunnable(CartBackend cart, String name, String streetAddress, String cardId, Activity activity, ActionCallbacks.CartListener listener) {
        this.mode = 1;
        this.fourth = cart;
        this.first = name;
        this.second = streetAddress;
        this.third = cardId;
        this.fifth = activity;
        this.sixth = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String field = (String) first;
                String value = (String) second;
                String countryCode = (String) third;
                String stateCases = (String) fourth;
                Activity activity = (Activity) fifth;
                ActionCallbacks.AddressListener listener = (ActionCallbacks.AddressListener) sixth;
                boolean success;
                String message;

                // When offline no request is sent, and the no-internet string is reported through
                // the normal CallbackTask below.
                if (NetworkUtils.isOnline()) {
                    JsonObject fields = new JsonObject();
                    JsonObject address = new JsonObject();
                    // Builds a body of the form {"address": {field: value, "country":
                    // countryCode}}; for example, field "state" with value "X" and country "Y"
                    // becomes {"address":{"state":"X","country":"Y"}}.
                    address.addProperty(field, value);
                    address.addProperty("country", countryCode);
                    fields.add("address", address);

                    // Call updateUserSettings
                    ApiResponse response = null;
                    try {
                        // An IOException leaves response null, which is reported as a failure with
                        // a fixed message instead of being thrown.
                        response = ApiProvider.getInstance().getApi().updateUserSettings(ApiProvider.getUserId(), fields).execute();
                    } catch (IOException e) {
                    }

                    if (response != null) {
                        if (!response.isSuccessful()) {
                            if (activity != null && !activity.isFinishing()) {
                                ErrorResponse errorResponse = (response.errorBody != null) ? AppUtils.parseErrorResponse(response) : null;
                                // Prefers the parsed error message and falls back to response.raw.message()
                                // when there is no error body or no error in it.
                                String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : response.raw.message();
                                activity.runOnUiThread(new DelayedTask(listener, errorMessage, 3));
                            }
                            // Returning here means an HTTP error produces only the DelayedTask
                            // (code 3) and never the CallbackTask below.
                            return;
                        } else {
                            if ("state".equals(field)) {
                                // Stores stateCases rather than value, and only after a successful
                                // response, so a failed update leaves the stored state unchanged.
                                CoreApplication.instance.getPreferences().edit().putString("pref_key_state", stateCases).apply();
                            }
                            SessionManager.saveUser((UserBackend) response.body);
                            success = true;
                            message = null;
                        }
                    } else {
                        message = "updateUserSettingsResponse is null";
                        success = false;
                    }
                } else {
                    message = activity.getString(R.string.no_internet_connection);
                    success = false;
                }

                if (activity != null && !activity.isFinishing()) {
                    // Code 0 tells CallbackTask this came from the address update; on success it
                    // carries true and a null message.
                    activity.runOnUiThread(new CallbackTask(success, listener, message, null, 0));
                }
                break;
            }

            case 1: {
                CartBackend cart = (CartBackend) fourth;
                String name = (String) first;
                String streetAddress = (String) second;
                String cardId = (String) third;
                Activity activity2 = (Activity) fifth;
                ActionCallbacks.CartListener failureListener = (ActionCallbacks.CartListener) sixth;
                boolean success;
                String message;

                if (NetworkUtils.isOnline()) {
                    boolean isIcePackAvailable = false;
                    ApiResponse response = null;
                    try {
                        // If this lookup fails through an IOException, an error status or a null
                        // body, isIcePackAvailable stays false and the cart update still goes
                        // ahead.
                        response = ApiProvider.getInstance().getApi().getAddressFormat(cart.shipping_country).execute();
                    } catch (IOException e) {
                    }

                    if (response != null && response.isSuccessful()) {
                        AddressFormat addressFormat = (AddressFormat) response.body;
                        if (addressFormat != null) {
                            // cardId is sent only when the country's ship_to format uses a zip
                            // field; otherwise that slot of PutCartBody is null.
                            isIcePackAvailable = AddressTypeChecks.usesZipField(addressFormat.ship_to);
                        }
                    }

                    // The coupon code is null when the cart has no coupon_discount, ice_pack is
                    // passed through unchanged, and the last two arguments are always null.
                    PutCartBody cartBody = new PutCartBody(
                            cart.coupon_discount != null ? cart.coupon_discount.code : null,
                            name,
                            streetAddress,
                            cart.ice_pack,
                            isIcePackAvailable ? cardId : null,
                            null,
                            null
                    );

                    // Call updateCart
                    ApiResponse cartResponse = null;
                    try {
                        cartResponse = ApiProvider.getInstance().getApi().updateCart(cart.id, cartBody).execute();
                    } catch (IOException e) {
                    }

                    if (cartResponse != null) {
                        if (!cartResponse.isSuccessful()) {
                            if (activity2 != null && !activity2.isFinishing()) {
                                ErrorResponse errorResponse = (cartResponse.errorBody != null) ? AppUtils.parseErrorResponse(cartResponse) : null;
                                String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : cartResponse.raw.message();
                                // Uses DelayedTask code 4 for cart errors, and the return below
                                // keeps the CallbackTask from also being posted.
                                activity2.runOnUiThread(new DelayedTask(failureListener, errorMessage, 4));
                            }
                            return;
                        } else {
                            // The returned cart is saved before the callback is posted, so the
                            // listener sees the stored cart.
                            ActionCallbacks.saveCart((CartBackend) cartResponse.body);
                            success = true;
                            message = null;
                        }
                    } else {
                        // Unlike mode 0, a request that failed with an IOException is reported
                        // with a null message.
                        message = null;
                        success = false;
                    }
                } else {
                    message = activity2.getString(R.string.no_internet_connection);
                    success = false;
                }

                if (activity2 != null && !activity2.isFinishing()) {
                    // The same message is passed in two argument positions, with code 1 marking
                    // the cart update.
                    activity2.runOnUiThread(new CallbackTask(success, failureListener, message, message, 1));
                }
                break;
            }

            default: {
                ReviewViewModel viewModel = (ReviewViewModel) first;
                Long cardId = (Long) second;
                Long tagId = (Long) third;
                Long userId = (Long) fourth;
                Float rating = (Float) fifth;
                Boolean userInteraction = (Boolean) sixth;

                // Unboxing a null userInteraction here throws a NullPointerException, so the sixth
                // slot must be set in this mode.
                boolean pickedCard = userInteraction;

                UserVintage card = null;
                // Only a positive ID is loaded; a null, 0 or negative cardId skips the load and
                // posts nothing to userVintageData here.
                if (cardId != null && cardId > 0L) {
                    card = DaoProvider.getUserVintageDao().load(cardId);
                    viewModel.userVintageData.postValue(card);
                }

                if (tagId != null) {
                    LabelScan cardData = DaoProvider.getLabelScanDao().load(tagId);
                    viewModel.labelScanData.postValue(cardData);

                    if (card == null && cardData != null) {
                        // No user vintage loaded yet: look it up by the scanned label
                        QueryBuilder logicalDeletionMode = DaoProvider.getUserVintageDao().queryBuilder();
                        // Matches the user vintage owned by the current app user whose local label
                        // ID equals the scan's local ID; limit(1) makes unique() return at most
                        // one row.
                        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId());
                        WhereCondition[] labelConditions = {UserVintageDao.Properties.Local_label_id.eq(cardData.getLocal_id())};
                        logicalDeletionMode.where(userCondition, labelConditions);

                        logicalDeletionMode.limit(1);

                        card = (UserVintage) logicalDeletionMode.unique();
                        viewModel.userVintageData.postValue(card);
                    }
                }

                // A plain field assignment takes effect at once, unlike the postValue calls around
                // it, which reach observers later on the main thread.
                viewModel.isSaving = pickedCard;

                if (card != null) {
                    viewModel.placeData.postValue(card.getPlace());
                    viewModel.priceData.postValue(card.getLocal_price());

                    // The existing review's note is shown only when pickedCard is false; with
                    // pickedCard true, isNewRating is posted as true even if a local review
                    // exists.
                    if (!pickedCard && card.getLocal_review() != null) {
                        viewModel.isNewRating.postValue(false);
                        viewModel.notesData.postValue(card.getLocal_review().getNote());
                    } else {
                        viewModel.isNewRating.postValue(true);
                    }
                } else {
                    viewModel.isNewRating.postValue(true);
                }

                if (userId != null && userId > 0L) {
                    // The fourth slot is used as the Vintage table key, and it is loaded only when
                    // it is positive.
                    viewModel.vintageData.postValue(DaoProvider.getVintageDao().load(userId));
                }

                // Posted in every case, including when rating is null.
                viewModel.ratingData.postValue(rating);
                break;
            }
        }
    }
}
