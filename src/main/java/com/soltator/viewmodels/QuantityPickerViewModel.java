package com.soltator.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.common.util.AppHelpers;
import app.network2.ApiProvider;
import app.util2.EngagementCardRepository;
import callbacks.SubtotalCallback;
import http.Call;
import state.LoadingState;

/**
 * State of the quantity picker (and of the screens that add to the cart from it): the subtotal
 * for the chosen bottle count, the merchant's prices, the address format and the outcome of
 * adding to the cart.
 */
public class QuantityPickerViewModel extends ViewModel {
    /** Where the cart ships: the user's country and state. */
    public String countryCode = ApiProvider.getCountryCode();
    public String stateCode = ApiProvider.getStateCode();
    /** The merchant (or wine) whose prices are listed. */
    public long merchantId;

    public final Experiments experiments = new Experiments();

    public final MutableLiveData<CartBackend> cart = new MutableLiveData<>();
    public final MutableLiveData<CartBackend> updatedCart = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> subtotal = new MutableLiveData<>();
    public final MutableLiveData<String> subtotalError = new MutableLiveData<>();
    public final MutableLiveData<LoadingState> subtotalStatus = new MutableLiveData<>();
    public final MutableLiveData<Object> checkoutPrices = new MutableLiveData<>();
    public final MutableLiveData<String> pricesError = new MutableLiveData<>();
    public final MutableLiveData<LoadingState> pricesStatus = new MutableLiveData<>();
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();
    public final MutableLiveData<Object> validShippingLocations = new MutableLiveData<>();
    public final MutableLiveData<Object> addressFormatState = new MutableLiveData<>();
    public final MutableLiveData<Object> addToCartState = new MutableLiveData<>();
    public final MutableLiveData<Object> purchaseOrderState = new MutableLiveData<>();

    /** The subtotal request running now. */
    public Call<Subtotal> subtotalCall;

    /** Asks for the subtotal of a bottle count (the server may round it to a valid count). */
    public void requestSubtotal(long priceId, int bottleCount, Integer selectedBottleCount) {
        if (subtotalCall != null) {
            subtotalCall.cancel();
        }
        subtotalCall = AppHelpers.postAndGetRestInterface(subtotalStatus, LoadingState.RUNNING)
                .subtotal(priceId, bottleCount, selectedBottleCount, countryCode, stateCode);
        subtotalCall.enqueue(new SubtotalCallback(this));
    }

    /** The variants of the A/B experiments this user is in (remote config values). */
    public static class Experiments {
        public String getVariant(String experiment) {
            return EngagementCardRepository.getInstance().getString(experiment);
        }
    }
}
