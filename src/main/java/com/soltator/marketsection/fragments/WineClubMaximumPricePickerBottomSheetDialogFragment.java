/*
 * Bottom sheet where a subscriber picks a maximum price option for one wine club. onCreate reads
 * the club id and subscription info from the arguments and dismisses at once when offline.
 * setupDialog inflates the layout and requests the clubs for the current country. It binds the
 * matching club's price options with the subscription's option preselected, shows shipping and
 * description text, and stores taps in clubOptions. A failed request, an unsuccessful response or
 * no matching club dismisses the sheet. On detach, the host activity refreshes its subscription
 * info on a background thread.
 */
package com.soltator.marketsection.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import java.util.List;
import java.util.concurrent.Executors;

import analytics.Analytics;

import app.network2.ApiProvider;

import checkout.RecyclerAnimationHelper;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import network.NetworkUtils;

public class WineClubMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set by the price-option callback in setupDialog; null until that callback fires.
     */
    public WineClubOptions clubOptions;
    public WineClubSubscriptionInfo subscriptionInfo;
    public long wineClubId;
    public static final int UNSET = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.soltator.marketsection.R.style.BottomSheetDialogTransparentBackground);

        wineClubId = getArguments().getLong("wine_club_id");
        // The subscription info must be present, because setupDialog dereferences it when
        // recording analytics.
        subscriptionInfo = (WineClubSubscriptionInfo) getArguments().getSerializable("wine club sub info");

        // When offline, the sheet shows a snackbar and closes. dismissAllowingStateLoss avoids the
        // exception that dismiss can raise after the host has saved its state.
        if (!NetworkUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The cast fails for any other host activity and the exception is ignored. The refresh
        // therefore happens only under WineClubSubscriptionManagementActivity with both club and
        // subscription info loaded.
        try {
            WineClubSubscriptionManagementActivity actvt = (WineClubSubscriptionManagementActivity) getActivity();
            if (actvt.wineClub != null && actvt.subscriptionInfo != null) {
                // Each detach starts a new single-thread executor to run the refresh off the
                // calling thread.
                Executors.newSingleThreadExecutor().execute(() -> actvt.refreshSubscriptionInfo());
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * setupDialog is a restricted API in the support library, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        // Inflated with no parent and set as the dialog's whole content.
        View parent = View.inflate(getContext(), com.soltator.marketsection.R.layout.bottom_sheet_wine_club_maximum_price_picker, null);
        dialog.setContentView(parent);

        // region Find views
        ContentLoadingProgressBar progressBar = parent.findViewById(com.soltator.marketsection.R.id.progress_bar);
        ViewGroup nestedScrollView = parent.findViewById(com.soltator.marketsection.R.id.nested_scroll_view);
        View doneButton = parent.findViewById(com.soltator.marketsection.R.id.done);
        // endregion

        // region Listener
        doneButton.setOnClickListener(new app.ui.lists.WineClubClickListener(this, 4));
        // endregion

        // region Wine club options

        ApiProvider
                .getInstance()
                .getApi()
                .getWineClubs(
                        ApiProvider.getCountryCode(),
                        RecyclerAnimationHelper.wineClubsArgument
                )
                .enqueue(new ActivityHolder<List<WineClub>>() {

                    @Override
                    public void onFailure(Call<List<WineClub>> call, Throwable t) {
                        // The response can arrive after the fragment is removed; dismissing then
                        // would fail, so late callbacks do nothing.
                        if (!isAdded())
                            return;

                        dismiss();
                    }

                    @Override
                    public void onResponse(Call<List<WineClub>> call, ApiResponse<List<WineClub>> response) {
                        if (!isAdded())
                            return;

                        // Only a successful response with a club whose id equals wineClubId
                        // reaches the return below. A null body, no match or an error all end in
                        // dismiss.
                        if (response.isSuccessful()) {
                            List<WineClub> clubs = response.body;
                            if (clubs != null) {
                                for (WineClub club : clubs) {
                                    if (wineClubId == club.id) {
                                        // The preselected index comes from the club's options and
                                        // the current subscription.
                                        int selectedIndex = RecyclerAnimationHelper.getSelectedOptionIndex(club, subscriptionInfo);
                                        // Each tapped option replaces clubOptions, so it always
                                        // holds the latest choice.
                                        RecyclerAnimationHelper.bindPriceOptions(nestedScrollView, club.options, selectedIndex, option -> clubOptions = option);
                                        nestedScrollView.setVisibility(View.VISIBLE);

                                        TextView shippingView = parent.findViewById(com.soltator.marketsection.R.id.maximum_price_shipping);
                                        // The shipping line is shown only when the club's price
                                        // info has shipping, and is otherwise removed from layout.
                                        if (RecyclerAnimationHelper.getPriceInfo(club).hasShipping) {
                                            shippingView.setVisibility(View.VISIBLE);
                                            shippingView.setText(RecyclerAnimationHelper.getShippingText());
                                        } else {
                                            shippingView.setVisibility(View.GONE);
                                        }

                                        TextView descriptionView = parent.findViewById(com.soltator.marketsection.R.id.maximum_price_container_description);
                                        RecyclerAnimationHelper.setPriceDescription(descriptionView, com.soltator.marketsection.R.string.wine_club_price_description, club);
                                        // The progress bar is hidden only on this success path;
                                        // the other paths close the sheet instead.
                                        progressBar.hide();
                                        return;
                                    }
                                }
                            }
                        }

                        dismiss();
                    }
                });


        // endregion

        try {
            // BottomSheetBehavior.from throws when the view's layout params carry no
            // BottomSheetBehavior. That error is reported and the sheet works without the
            // hide-to-dismiss callback.
            BottomSheetBehavior.from((View) parent.getParent()).addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e) {
            CoreApplication.instance.onError(e);
        }

        // Tracked when the sheet is set up, before the club request returns. Missing status,
        // previous box or next box are sent as null.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", wineClubId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "",
                "Previous box status", (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", (subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null) ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Price options"
        );
    }

    /**
     * Bottom sheet
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Dragging the sheet fully hidden dismisses the fragment too, so it does not remain
            // added with an invisible sheet; isAdded guards against a second dismissal.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded())
                dismiss();
        }

        // Slide progress is not used.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
