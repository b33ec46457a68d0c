/*
 * Handles the result of updating carts with the zip code entered in the zip code sheet. On success
 * the zip code is written into the pending QuantityPickerArgs, which then go to the host's
 * addToCart; when there are none, the sheet closes. On failure the progress view hides, and the
 * sheet either closes quietly or reports the server message.
 */
package com.soltator.fragments;

import android.view.View;

import java.util.Map;

import analytics.Analytics;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;

/**
 * Callback to handle setting/updating cart with user zip code
 */
public class ZipCodeCartCallback implements ActionCallbacks.ActionResultListener {
    public final InputZipCodeBottomSheetDialogFragment fragment;
    public final String zipCode;

    public ZipCodeCartCallback(InputZipCodeBottomSheetDialogFragment fragment, String zipCode) {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }

    @Override
    public void onSuccess(Map<Long, Boolean> updatedCarts) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Success");

        fragment.progressContainer.setVisibility(View.GONE);

        if (fragment.model != null) {
            fragment.model.sourceString = zipCode;

            fragment.payHelper.addToCart(fragment.model);
        }
        else if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dismiss();
        }

    }

    @Override
    public void onFailure(Map<Long, Boolean> updatedCarts, String appMessage, String serverMessage) {
        fragment.progressContainer.setVisibility(View.GONE);

        // The quiet close applies only outside the pill flow, and only when the sheet's own cart
        // appears in updatedCarts marked false, for example {42: false} with cart 42; any other
        // failure is tracked and shown as a snackbar.
        if (!fragment.fromPill
                && (fragment.shoppingCartId != null && updatedCarts.containsKey(fragment.shoppingCartId) && !updatedCarts.get(fragment.shoppingCartId))
        ) {
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
                return;

            fragment.dismiss();

            return;
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Fail-cart", "App Message: " + appMessage + " <--> Server message: " + serverMessage);

        // Showing a message needs a live activity; a missing or finishing one ends the call here.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        UiMessages.showSnackbarText(fragment.getActivity(), serverMessage);
    }

}
