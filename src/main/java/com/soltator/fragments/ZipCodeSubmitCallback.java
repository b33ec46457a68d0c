package com.soltator.fragments;

import android.view.View;

import analytics.Analytics;
import app.holder.ZipCodeUpdatedEvent;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;

/**
 * Callback for the zip code submission of the zip code sheet
 */
public class ZipCodeSubmitCallback implements ActionCallbacks.ZipCodeListener {

    public final InputZipCodeBottomSheetDialogFragment.ZipCodeSheetCallbacks fragment;
    public final String zipCode;

    public ZipCodeSubmitCallback(InputZipCodeBottomSheetDialogFragment.ZipCodeSheetCallbacks fragment, String zipCode) {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }

    @Override
    public void onZipCodeSucceeded() {
        // Progress is hidden first on both outcomes, so the sheet never stays in its loading
        // state.
        fragment.dialog.progressContainer.setVisibility(View.GONE);

        // Coming from the pill: post the zip code update event
        if (fragment.dialog.fromPill) {
            g00.b_2.b().h(new ZipCodeUpdatedEvent());
        }

        // Runs whether or not the event was posted, and after it.
        InputZipCodeBottomSheetDialogFragment.submitZip(fragment.dialog, zipCode);
    }

    @Override
    public void onZipCodeFailed(String errorMessage, String serverMessage) {
        fragment.dialog.progressContainer.setVisibility(View.GONE);

        // Tracked before the activity check, so failures are logged even when no dialog can be
        // shown.
        Analytics.getInstance().track(Analytics.Event.ZIP_CODE_REQUEST_ACTION, "Source", fragment.dialog.source, "Action", "Fail-user", "App Message: " + errorMessage + " <--> Server message: " + serverMessage);

        // No dialog once the activity is gone or finishing, since it needs a live window.
        if (fragment.dialog.getActivity() == null || fragment.dialog.getActivity().isFinishing())
            return;

        UiMessages.showErrorDialog(fragment.dialog.getActivity(), serverMessage);
    }
}
