/*
 * Handles the result of saving the zip code entered in the zip code sheet. Success hides the
 * progress view, announces the change on the event bus when the sheet was opened from the pill,
 * and hands the zip code to submitZip. Failure tracks the event and shows the server message in an
 * error dialog while the activity is alive.
 */
package com.soltator.fragments;

import android.view.View;

import analytics.Analytics;
import app.holder.ZipCodeUpdatedEvent;
import app.util2.ActionCallbacks;
import app.util2.UiMessages;

/**
 * Callback for the zip code submission of the zip code sheet
 */
public class ZipCodeSubmitCallback implements ActionCallbacks.AddressListener {

    public final InputZipCodeBottomSheetDialogFragment fragment;
    public final String zipCode;

    public ZipCodeSubmitCallback(InputZipCodeBottomSheetDialogFragment fragment, String zipCode) {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }

    @Override
    public void onSuccess() {
        fragment.progressContainer.setVisibility(View.GONE);

        // Coming from the pill: post the zip code update event
        if (fragment.fromPill) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ZipCodeUpdatedEvent());
        }

        // submitZip runs after any event post, in both the pill and the non-pill case.
        InputZipCodeBottomSheetDialogFragment.submitZip(fragment, zipCode);
    }

    @Override
    public void onFailure(String errorMessage, String serverMessage) {
        fragment.progressContainer.setVisibility(View.GONE);

        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Fail-user", "App Message: " + errorMessage + " <--> Server message: " + serverMessage);

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        UiMessages.showErrorDialog(fragment.getActivity(), serverMessage);
    }
}
