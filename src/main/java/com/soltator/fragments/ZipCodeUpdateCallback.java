/*
 * Handles the result of saving the user's zip code. On success, if the sheet's activity is still
 * alive, it passes the sheet's country code and the same zip to ActionCallbacks.updateCartsAddress
 * and chains ZipCodeCartCallback. On failure it hides the sheet's progress, logs a fail event and
 * shows an error dialog.
 */
package com.soltator.fragments;

import android.view.View;

import analytics.Analytics;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;

/**
 * The user's zip was saved: the carts that ship to the sheet's country get it too, and
 * ZipCodeCartCallback continues from there. A failure is shown on the sheet.
 */
public class ZipCodeUpdateCallback implements ActionCallbacks.AddressListener {
    public final InputZipCodeBottomSheetDialogFragment fragment;
    public final String zipCode;

    public ZipCodeUpdateCallback(InputZipCodeBottomSheetDialogFragment fragment, String zipCode) {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }

    @Override
    public void onSuccess() {
        // No cart update starts for a screen that is gone or closing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ActionCallbacks.updateCartsAddress(fragment.getActivity(), fragment.countryCode, null, zipCode, new ZipCodeCartCallback(fragment, zipCode));
    }

    @Override
    public void onFailure(String appMessage, String serverMessage) {
        fragment.progressContainer.setVisibility(View.GONE);
        // Both messages go into a single event label.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Fail-user",
                "App Message: " + appMessage + " <--> Server message: " + serverMessage);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // The server's message wins when present; otherwise the app's message is shown.
            UiMessages.showErrorDialog(fragment.getActivity(), serverMessage != null ? serverMessage : appMessage);
        }
    }
}
