/*
 * Decides what adding to the cart still needs once the ship-to address format for the sheet's
 * country arrives. If the format uses a state field and no state is known, the user goes to
 * address selection. If it uses a zip field and no zip code is held in sourceString, the user goes
 * to the zip code sheet carrying the args. Otherwise the args go straight to the host's addToCart.
 * Both redirect branches dismiss the picker, which through its onDismiss also finishes the host
 * activity.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

import app.util2.ActionCallbacks;
import app.util2.AddressTypeChecks;

/**
 * Callback for setting AddressFormat before proceeding
 */
public class ShippingAddressCallback implements ActionCallbacks.ShipToCallback {
    public final QuantityPickerFragment fragment;
    public final String state;
    public final QuantityPickerFragment.QuantityPickerArgs args;
    public final String sourceString;

    public ShippingAddressCallback(QuantityPickerFragment fragment, String state, QuantityPickerFragment.QuantityPickerArgs args, String sourceString) {
        this.fragment = fragment;
        this.state = state;
        this.args = args;
        this.sourceString = sourceString;
    }

    @Override
    public void onSuccess(AddressFormat addressFormat) {
        // The address format can arrive after the fragment is detached or removed; nothing happens then.
        if (fragment.isDetached() || !fragment.isAdded())
            return;

        // A null format gives null requirements, which are passed as they are to usesStateField
        // and usesZipField.
        ShipTo shipToRequirements = (addressFormat != null) ? addressFormat.ship_to : null;

        if (AddressTypeChecks.usesStateField(shipToRequirements) && TextUtils.isEmpty(state)) {
            AddressTypeChecks.startAddressSelect(
                    fragment.getActivity(),
                    fragment.fromScreen,
                    "Add to cart",
                    fragment.countryCode,
                    false,
                    args,
                    fragment.cartBackend != null ? fragment.cartBackend.id : null
            );

            fragment.dismiss();
        } else if (AddressTypeChecks.usesZipField(shipToRequirements) && TextUtils.isEmpty(sourceString)) {
            Activity activity = fragment.getActivity();
            String countryCode = fragment.countryCode;
            Long cartId = fragment.cartBackend != null ? fragment.cartBackend.id : null;

            Intent intent = new Intent(activity, InputZipCodeBottomSheetActivity.class);
            if (args != null) {
                // The args travel as a Serializable extra under arg_model; the country code and
                // the cart id are added only when they are non-null.
                intent.putExtra("arg_model", args);
            }
            if (countryCode != null) {
                intent.putExtra("countryCode", countryCode);
            }
            intent.putExtra("source_string", "Add to cart");
            intent.putExtra("ARG_FROM_PILL", false);
            if (cartId != null) {
                intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            }
            activity.startActivity(intent);

            fragment.dismiss();
        } else {
            // Both requirements are met, so the host's CartActionListener performs the add.
            fragment.payHelper.addToCart(args);
        }
    }

    @Override
    public void onFailure(String appMessage, String serverMessage) {
        // A failure only shows a generic error toast; the sheet stays open.
        CoreApplication.showToast(R.string.error);
    }
}
