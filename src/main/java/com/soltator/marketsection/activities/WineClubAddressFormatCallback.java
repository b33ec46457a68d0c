/*
 * Handles the address-format response for the wine club management screen. A non-null body hides
 * the progress bar, logs an analytics event and installs a new WineClubCardsAdapter on the
 * activity's list. If the previous box has a purchase order id, that order is fetched and its
 * items fill the ready-box card and the header card. When that box has shipped and the user is
 * logged in, its shipments are also requested. The nested order callback reads the adapter from
 * activity.adapter, so that field must be set before the order request is enqueued.
 */
package com.soltator.marketsection.activities;

import android.text.TextUtils;
import android.util.Log;

import app.market.adapters.WineClubCardsAdapter;
import app.network2.ApiProvider;
import app.util2.VintageHelper;
import app.clicklisteners.PurchaseOrderShipmentsCallback;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import session.SessionManager;

import analytics.Analytics;

public class WineClubAddressFormatCallback implements ActivityHolder<AddressFormat> {
    public final ActivityCallback activityHolder;
    public final WineClub club;
    public final WineClubSubscriptionInfo info;

    public WineClubAddressFormatCallback(ActivityCallback activityCallback, WineClub club, WineClubSubscriptionInfo info) {
        this.activityHolder = activityCallback;
        this.club = club;
        this.info = info;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
        // Both onResponse and onFailure hide the progress bar first, so it never stays visible
        // after the request ends.
        activityHolder.activity.progressBar.hide();

        AddressFormat formatResponse = response.body;
        // With a null body nothing else runs and the list is left without an adapter.
        if (formatResponse != null) {
            // Each status value is reported as null when its box or status is absent, so the
            // nested fields are never dereferenced while null.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, "Club ID", club.id, "Subscription status", info.status != null ? info.status.getTrackingName() : null, "Previous box status", (info.boxPrevious != null && info.boxPrevious.status != null) ? info.boxPrevious.status.getTrackingName() : null, "Next box status", (info.boxNext != null && info.boxNext.status != null) ? info.boxNext.status.getTrackingName() : null, "Type", "Subscription management");

            // Stored on the activity before the order request below, because the order callback
            // looks the adapter up there instead of capturing it.
            activityHolder.activity.adapter = new WineClubCardsAdapter(activityHolder.activity, formatResponse, club, info, activityHolder.activity);
            activityHolder.activity.recyclerView.setAdapter(activityHolder.activity.adapter);
            // Without a purchase order id no box details or shipments are requested.
            if (info.boxPrevious != null && info.boxPrevious.purchaseOrderId != null) {
                /** Request previous box details */
                ApiProvider.getInstance().getApi().getPurchaseOrder(info.boxPrevious.purchaseOrderId).enqueue(new ActivityHolder<PurchaseOrder>() {
                    @Override
                    public void onResponse(Call<PurchaseOrder> call, ApiResponse<PurchaseOrder> response) {
                        // An unsuccessful response, like onFailure, leaves both cards as the
                        // adapter built them.
                        if (response.isSuccessful()) {
                            PurchaseOrder order = response.body;
                            for (PurchaseItem item : order.items) {
                                VintageHelper.saveVintage(item.vintage, false);
                            }
                            final WineClubCardsAdapter parentAdapter = activityHolder.activity.adapter;
                            // The ready-box card may be absent; the header card is used without a
                            // null check.
                            if (parentAdapter.readyBoxCard != null) {
                                // A fresh list replaces the old contents, so a repeated response
                                // does not duplicate items.
                                parentAdapter.readyBoxCard.mixedCase.contents = new ArrayList<>();
                                for (PurchaseItem item : order.items) {
                                    MixedContent content = new MixedContent();
                                    content.item = new MixedCaseItem();
                                    content.item.vintage = item.vintage;
                                    content.item.price = new PriceAvailabilityResponse.Price();
                                    // The price is converted to float, and every item takes the
                                    // order-level currency_code.
                                    content.item.price.amount = item.unit_price.floatValue();
                                    content.item.price.currency = order.currency_code;
                                    content.quantity = item.bottleCount;
                                    parentAdapter.readyBoxCard.mixedCase.contents.add(content);
                                }
                                // Only an exact total of 12 selects TWELVE; for example 6 or 18
                                // units both give SIX.
                                parentAdapter.readyBoxCard.bottleQuantity = order.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;

                                // The preview flag is set before refresh so the redraw shows it.
                                parentAdapter.readyBoxCard.showPreview = true;
                                parentAdapter.readyBoxCard.refresh();
                            }
                            // The header gets its own MixedContent objects built from the same
                            // items, so the two cards never share entries.
                            parentAdapter.headerCard.mixedCase.contents = new ArrayList<>();
                            for (PurchaseItem item : order.items) {
                                MixedContent content = new MixedContent();
                                content.item = new MixedCaseItem();
                                content.item.vintage = item.vintage;
                                content.item.price = new PriceAvailabilityResponse.Price();
                                content.item.price.amount = item.unit_price.floatValue();
                                content.item.price.currency = order.currency_code;
                                content.quantity = item.bottleCount;
                                parentAdapter.headerCard.mixedCase.contents.add(content);
                            }
                            parentAdapter.headerCard.bottleQuantity = order.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;
                            // Calling equals on the constant tolerates a null status. For any
                            // status other than DELIVERED or SHIPPED, the contents are updated but
                            // the header is not refreshed here.
                            if (BoxStatus.DELIVERED.equals(parentAdapter.headerCard.subscriptionInfo.boxPrevious.status) || BoxStatus.SHIPPED.equals(parentAdapter.headerCard.subscriptionInfo.boxPrevious.status)) {
                                parentAdapter.headerCard.hasBox = true;
                                parentAdapter.headerCard.refresh();
                                parentAdapter.headerCard.boxTitle = order.id;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                    }
                });
                // Runs right after the order request is enqueued, not after it returns, so both
                // requests run side by side.
                if (BoxStatus.SHIPPED.equals(info.boxPrevious.status)) {
                    WineClubSubscriptionManagementActivity activity = activityHolder.activity;
                    String purchaseOrderId = info.boxPrevious.purchaseOrderId;
                    // TextUtils.isEmpty treats null and "" alike.
                    if (!TextUtils.isEmpty(purchaseOrderId) && SessionManager.isLoggedIn()) {
                        ApiProvider.getInstance().getApi().getPurchaseOrderShipments(purchaseOrderId).enqueue(new PurchaseOrderShipmentsCallback(activity));
                    }
                }
            }

        }

    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        activityHolder.activity.progressBar.hide();
        Log.e("WineClubSubscriptionManagementActivity", "onError get address format");
    }

}
