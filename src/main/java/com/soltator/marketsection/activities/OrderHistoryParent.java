/*
 * Base activity for the order history screens. onCreate sets the subclass layout and finds the
 * spinner and view flipper, whose child 0 shows while a network is active and child 1 when none
 * is. It wires the retry button and reloads through showContentAndReload when the network returns.
 * Subclasses supply loadOrders, getLayoutId, showReorderFailure and updateOrder. Between onStart
 * and onStop it is registered on the default EventBus. An ItemListHolder event adds the order's
 * items to the cart one by one and opens ShoppingCartActivity; a StringFlag event reports the
 * reorder outcome. onCancelOrder fetches the order again and cancels it only if its status is
 * still New.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

import orders.OrderSyncTask;

import java.io.IOException;
import java.io.Serializable;

import app.util2.ActionCallbacks;
import app.util2.CustomTabLauncher;

import mn.TermsHost;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.ItemListHolder;
import app.holder.StringFlag;

import app.network2.ApiProvider;

import analytics.Analytics;

import network.NetworkMonitor;
import network.NetworkUtils;

import session.SessionManager;

import app.clicklisteners.CancelOrderCallback;

/**
 *  Abstract class for Order History related activities
 *
 */
public abstract class OrderHistoryParent
        extends BaseActivity
        implements TermsHost, OrderHistoryCancelOrderDialogFragment.OnCancelOrderListener {

    //region Members
    public CustomTabLauncher presenter;
    /**
     * Found by id in onCreate, so it is null until the base onCreate has run.
     */
    public View progressContainer;
    /**
     * Child 0 is content and child 1 is the page shown with no active network.
     * showContentAndReload treats child 1 as the only state that needs a reload.
     */
    public ViewFlipper viewFlipper;
    /** Network changes: the offline page shows while no network is active. */
    public final NetworkMonitor networkMonitor = new NetworkMonitor(CoreApplication.appContext);
    //endregion

    //region Abstract methods
    /**
     * For classes sub-classing the OrderHistoryParent class, declare point of entry method for loading the
     * purchase orders
     */
    public abstract void loadOrders();

    /**
     * For classes sub-classing the OrderHistoryParent class, declare layout resource in this method
     */
    public abstract int getLayoutId();

    /**
     *  Reorder fail callback
     */
    public abstract void showReorderFailure( String purchaseOrderId );

    /**
     * Update order after users perform an action on the order (i.e cancel)
     */
    public abstract void updateOrder( PurchaseOrder updatedPurchaseOrder );
    //endregion

    //region Cancel Order Callback

    /**
     *  Show cancel order error callback
     *
     */
    public static void showCancelError(OrderHistoryParent activity) {
        // Static and given the activity, so it can be called with whichever order history screen
        // is active; it hides the spinner before the dialog.
        AnimationUtils.hideView(activity.progressContainer);
        NotificationDialogFragment
                .newInstance(activity.getString(R.string.oops_error),
                        activity.getString(R.string.order_cancelled_failed),
                        0)
                .show(activity.getSupportFragmentManager(), "CancelFail");
    }

    /**
     *  On cancel order callback
     */
    @Override
    public void onCancelOrder( final String purchaseOrderId ) {
        // Offline, only a snackbar shows and the spinner is never shown.
        if (NetworkUtils.isOnline()) {
            AnimationUtils.showView(progressContainer);
            // The order is fetched again so that the cancel decision uses the server's current
            // status, not the copy on screen.
            ApiProvider.getInstance().getApi().getPurchaseOrder(purchaseOrderId).enqueue(new ActivityHolder<PurchaseOrder>() {
                @Override
                public void onResponse( @NonNull Call<PurchaseOrder> call, @NonNull ApiResponse<PurchaseOrder> response ) {
                    final PurchaseOrder selectedPurchaseOrder = response.body;
                    // An unsuccessful reply and a successful one with no body both end in the
                    // cancel error dialog.
                    if (response.isSuccessful() && selectedPurchaseOrder != null) {
                        // Database sync
                        new Thread(new OrderSyncTask(selectedPurchaseOrder, null)).start();

                        // Only orders still in status New are cancelled. For example, an order
                        // that was already shipped gets the "not new" dialog and its fresh state
                        // is shown.
                        if (selectedPurchaseOrder.status == Status.New) {
                            final PurchaseOrderCancelBody cancelBody = new PurchaseOrderCancelBody();
                            cancelBody.status = Status.Cancelled;
                            cancelBody.cancellation_type_id = 7;
                            // This branch leaves the spinner showing while the update request
                            // runs.
                            ApiProvider.getInstance().getApi()
                                    .updatePurchaseOrder(selectedPurchaseOrder.id, selectedPurchaseOrder.tokens.Cancelled, cancelBody)
                                    .enqueue(new CancelOrderCallback(OrderHistoryParent.this, selectedPurchaseOrder));
                        } else {
                            AnimationUtils.hideView(progressContainer);
                            NotificationDialogFragment
                                    .newInstance(getString(R.string.oops_error),
                                            getString(R.string.purchase_order_not_new),
                                            0)
                                    .show(getSupportFragmentManager(), "NotNew");

                            // Update UI elements with the latest order state
                            updateOrder(selectedPurchaseOrder);
                        }
                    } else {
                        showCancelError(OrderHistoryParent.this);
                    }
                }
                @Override
                public void onFailure( @NonNull Call<PurchaseOrder> call, @NonNull Throwable t ) {
                    showCancelError(OrderHistoryParent.this);
                }
            });
        } else {
            CoreApplication.showNoInternetSnackbar(this);
        }
    }
    //endregion

    //region Reorder Callback
    /**
     * Reorder order callback
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread( @NonNull final ItemListHolder orderItemsList ) {
        // This runs on the poster's worker thread: what touches the screen goes to the UI thread.
        if (!NetworkUtils.isOnline()) {
            // Screen changes are posted to the UI thread because this handler does not run on it.
            runOnUiThread(() -> {
                AnimationUtils.hideView(progressContainer);
                CoreApplication.showNoInternetSnackbar(this);
            });
            return;
        }

        // Country falls back to "us" when unset, and a null state preference is passed to
        // getStateCode as null.
        final String country = CoreApplication.instance.getPreferences()
                .getString("pref_key_country", "us");

        final String state = Address.getStateCode(
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                getResources());
        final String session = SessionManager.getSessionId();

        // -1 means no item has been added yet. After the loop it holds the id of the cart returned
        // by the last successful add.
        long shoppingCartId = -1;
        // Items are added one at a time with blocking execute calls, which is why this handler
        // runs off the UI thread. An error aborts the remaining items, but items already added
        // stay in the cart.
        for (final ItemListHolder.RankedItem curr : orderItemsList.items) {
            PostCartBody body = new PostCartBody(curr.second, curr.label, curr.first, curr.rank);
            try {
                Call<CartBackend> call = ApiProvider.getInstance().getApi().addItemToCart(body, country, state, session, "Order History");
                final ApiResponse<CartBackend> apiResponse = call.execute();
                final CartBackend cart = apiResponse.body;
                // For example, with three items where the second is refused for inventory, the
                // second is skipped and the cart id comes from the third. Any other error on the
                // second shows the generic error and returns, with the first item already in the
                // cart.
                if (!apiResponse.isSuccessful() || cart == null) {
                    if (apiResponse.errorBody != null) {
                        final ErrorResponse errorResponse = AppUtils.parseErrorResponse(apiResponse);
                        if (errorResponse != null &&
                                errorResponse.getError() != null &&
                                "not_enough_inventory".equals(errorResponse.getError().getCode())) {
                            // A skipped item also gets no session event.
                            continue; // Items without enough inventory are skipped
                        }
                    }

                    showGenericReorderError();
                    return;
                } else {
                    ActionCallbacks.saveCart(cart);
                    shoppingCartId = cart.id;
                }

                // Reached only after a successful add.
                CoreApplication.instance.onSessionEvent(body.seen_vintage_id, body.bottle_count, body.price_id);
            } catch (IOException e) {
                Log.e(OrderHistoryParent.class.getSimpleName(), e.getMessage());
                showGenericReorderError();
                return;
            }

        }

        // If every item was skipped for inventory, the id is still -1 and the generic error is
        // shown.
        if (shoppingCartId != -1) {
            Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE,
                    new Serializable[]{
                            "Number of wines available", orderItemsList.items.size(),
                            "Number of wines not available", orderItemsList.ids.size()});

            final Intent shoppingCartIntent = new Intent(this, ShoppingCartActivity.class);
            shoppingCartIntent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
            // The unavailable ids are attached only when there are some.
            if (!orderItemsList.ids.isEmpty()) {
                shoppingCartIntent.putExtra("unavailable_vintages", orderItemsList.ids);
            }
            startActivity(shoppingCartIntent);

            // Hide spinner
            runOnUiThread(() -> AnimationUtils.hideView(progressContainer));
        } else {
            showGenericReorderError();
        }
    }

    /**
     * Shows the outcome of a reorder attempt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( @NonNull StringFlag purchaseOrderIdItem ) {
        // true goes to the subclass's showReorderFailure with the order id; false shows the
        // no-inventory dialog. This dialog reuses the "NotNew" tag.
        if (purchaseOrderIdItem.flag) {
            showReorderFailure(purchaseOrderIdItem.value);
        } else {
            AnimationUtils.hideView(progressContainer);
            NotificationDialogFragment
                    .newInstance(getString(R.string.not_available),
                            getString(R.string.purchase_order_reorder_no_inventory),
                            0)
                    .show(getSupportFragmentManager(), "NotNew");
        }
    }

    /**
     * Display reorder fail error (on the UI thread, whichever thread calls it)
     */
    public final void showGenericReorderError() {
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread, so the reorder handler can call this directly.
        runOnUiThread(() -> {
            AnimationUtils.hideView(progressContainer);
            NotificationDialogFragment
                    .newInstance(getString(R.string.oops_error),
                            getString(R.string.order_history_reorder_failed),
                            0)
                    .show(getSupportFragmentManager(), "ReorderFail");
        });
    }
    //endregion

    //region Public methods
    /**
     * Lazily creates the presenter
     * @return the CustomTabLauncher instance
     */
    @Override
    public CustomTabLauncher getTabLauncher() {
        // Created on first use; onDestroy disconnects it only if it was created.
        if (presenter == null) {
            presenter = new CustomTabLauncher(this);
        }
        return presenter;
    }
    //endregion

    //region Lifecycle methods
    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate(bundle);
        // This runs before the subclass's onCreate body, so getLayoutId must not depend on fields
        // set there.
        setContentView(getLayoutId());

        // Get progress bar
        progressContainer = findViewById(R.id.progressBarContainer);

        viewFlipper = findViewById(R.id.viewflipper);
        findViewById(R.id.btnRetry)
                .setOnClickListener(v->{
                    showContentAndReload();
                });

        // The initial page follows whether a network is active right now.
        if (networkMonitor.connectivityManager.getActiveNetwork() != null) {
            viewFlipper.setDisplayedChild(0);
        } else {
            viewFlipper.setDisplayedChild(1);
        }

        // Every change notification re-checks the active network. Repeated connect notifications
        // reload only once, because showContentAndReload acts only while child 1 is showing.
        networkMonitor.observe(this, state->{
            if (networkMonitor.connectivityManager.getActiveNetwork() != null) {
                showContentAndReload();
            } else {
                viewFlipper.setDisplayedChild(1);
            }
        });
    }

    /**
     * Synchronized on the activity. It is reached from both the retry button and the network
     * observer, and it switches pages before loading so a second call finds child 0 and does
     * nothing.
     */
    public final synchronized void showContentAndReload() {
        if (viewFlipper.getDisplayedChild() == 1) {
            viewFlipper.setDisplayedChild(0);
            loadOrders();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Register to event bus on start
     */
    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregister from event bus on stop
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    //endregion
}
