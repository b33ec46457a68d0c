/*
 * Shows a single purchase order, found by the "purchase_id" intent extra. onCreate reads the id,
 * binds the details views and action bar, and calls loadOrders. When online, loadOrders hides the
 * details behind the spinner and fetches the order. A successful reply tracks analytics, starts a
 * sync thread, caches the order, retitles the bar, draws the details and builds the items adapter.
 * A failed or unsuccessful reply closes the screen. updateOrder, called from the parent's cancel
 * flow, swaps in the new order, redraws it and returns it as the activity result. A main-thread
 * MutableString event for this id redraws the details and may refresh the adapter.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import format.DateStyle;

import orders.OrderSyncTask;
import orders.OrderUtils;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.MutableString;

import app.network2.ApiProvider;

import adapters.ShoppingCartFragment2;

import analytics.Analytics;

import network.NetworkUtils;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {

    //region Members
    public PurchaseOrder purchaseOrder;
    /**
     * Set once in onCreate and used as the request id, the title argument, an adapter argument and
     * the event filter.
     */
    public String purchaseId;
    public View detailsContainer;
    public ActionBar actionBar;
    public RecyclerView itemsRecyclerView;
    /**
     * Stays null until the first successful load, so onEventMainThread ignores events that arrive
     * earlier.
     */
    public ShoppingCartFragment2 adapter;
    //endregion Members

    //region Order methods

    /**
     * Method invoked when a purchase order reorder fails
     */
    @Override
    public void showReorderFailure( String purchaseOrderId ) {
        AnimationUtils.hideView(progressContainer);
        NotificationDialogFragment
                .newInstance(getString(R.string.order_history_reorder_failed_title),
                        getString(R.string.order_history_reorder_failed_message_details),
                        0)
                .show(getSupportFragmentManager(), "ReorderFail");
    }

    @Override
    public void updateOrder( PurchaseOrder updatedPurchaseOrder ) {
        // Update the model for the activity
        purchaseOrder = updatedPurchaseOrder;

        // Update UI elements for the updated order
        showOrderDetails(updatedPurchaseOrder);

        // Set result intent to notify the parent activity that order status has been updated
        Intent updatedPurchaseOrderIntent = new Intent();
        // The cast selects the Parcelable overload of putExtra. It throws ClassCastException at
        // runtime if the order is not Parcelable.
        updatedPurchaseOrderIntent.putExtra("updated_purchase_order", (Parcelable) updatedPurchaseOrder);
        // Each update sets the result again, so the last update before finishing is what the
        // caller receives.
        setResult(Activity.RESULT_OK, updatedPurchaseOrderIntent);
    }

    public final void showOrderDetails(PurchaseOrder theOrder) {
        // Drawing is delegated to OrderUtils.showDetails, which gets the app bar view and the
        // fragment manager.
        OrderUtils.showDetails(this, theOrder, true, findViewById(R.id.app_bar), getSupportFragmentManager(), DateStyle.FULL);
    }
    //endregion Order methods

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate(bundle);

        final Intent intent = getIntent();
        purchaseId = intent.getStringExtra("purchase_id");
        // Finishing does not return from onCreate, so the rest of the setup and loadOrders still
        // run.
        if(purchaseId == null) {
            supportFinishAfterTransition();
        }

        // These lookups work because OrderHistoryParent.onCreate has already set the layout from
        // getLayoutId.
        detailsContainer = findViewById(R.id.order_history_details_container);
        itemsRecyclerView = findViewById(R.id.order_history_items_recycler_view);
        itemsRecyclerView.setNestedScrollingEnabled(true);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.order_history_details));
        }
        ViewUtils.setActionBarTypeface(this);
        loadOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( MutableString purchaseOrderId ) {
        // Runs only while the parent keeps this activity registered on the bus, between onStart
        // and onStop. Events for other order ids are ignored.
        if (adapter != null && purchaseOrderId.value.equals(purchaseId)) {
            showOrderDetails(purchaseOrder);
            // The adapter is refreshed with its current selectedItem only when
            // OrderUtils.isSameState returns true for its items and loadedItems.
            boolean reloadItems = OrderUtils.isSameState(adapter.items, adapter.loadedItems);
            if (reloadItems) {
                adapter.refresh(adapter.selectedItem);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history_details;
    }

    @Override
    public void loadOrders() {
        // When offline, nothing is shown or hidden here. The parent's network observer calls
        // showContentAndReload, and so this method, once a network becomes active.
        if (!NetworkUtils.isOnline()) {
            return;
        }
        // INVISIBLE keeps the details' layout space while the spinner shows.
        detailsContainer.setVisibility(View.INVISIBLE);
        AnimationUtils.showView(progressContainer);
        ApiProvider.getInstance().getApi().getPurchaseOrder(purchaseId).enqueue(new ActivityHolder<PurchaseOrder>() {
            @Override
            public void onResponse( @NonNull Call<PurchaseOrder> call, @NonNull ApiResponse<PurchaseOrder> response ) {
                // Any unsuccessful reply closes the screen instead of showing an error.
                if (!response.isSuccessful()) {
                    supportFinishAfterTransition();
                } else {
                    // Set selected order
                    purchaseOrder = response.body;
                    Analytics.getInstance().track(
                            Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
                            new Serializable[]{
                                    "Screen", "Order Page",
                                    "Order id", purchaseOrder.id,
                                    "Number of orders", purchaseOrder.items != null ? purchaseOrder.items.size() : 0
                            }
                    );

                    // Database sync
                    new Thread(new OrderSyncTask(purchaseOrder, null)).start();
                    OrderUtils.cacheOrder(purchaseOrder);

                    // Update action bar
                    if (actionBar != null) {
                        // The title is built from the id in the intent, not from the fetched
                        // order.
                        actionBar.setTitle(getString(R.string.order_id, purchaseId));
                        ViewUtils.setActionBarTypeface(OrderHistoryDetailsActivity.this);
                    }

                    // Display order details
                    showOrderDetails(purchaseOrder);

                    // Set the adapter for the items of the screen
                    adapter = new ShoppingCartFragment2(
                            OrderHistoryDetailsActivity.this,
                            purchaseOrder.items,
                            purchaseOrder.status,
                            purchaseOrder.pickup_location_details,
                            purchaseOrder.shipping,
                            purchaseOrder.billing,
                            purchaseOrder.merchant,
                            purchaseOrder.currency_code,
                            purchaseId,
                            purchaseOrder.items_tax_included);
                    // The adapter field is set just before this, which lets onEventMainThread act
                    // on later events.
                    itemsRecyclerView.setAdapter(adapter);

                    // Update UI
                    AnimationUtils.hideView(progressContainer);
                    // The details become visible only after the adapter is attached.
                    detailsContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure( @NonNull Call<PurchaseOrder> call, @NonNull Throwable t ) {
                // A transport failure closes the screen, the same as an unsuccessful reply.
                supportFinishAfterTransition();
            }
        });
    }
}
