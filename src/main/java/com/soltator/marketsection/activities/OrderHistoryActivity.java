/*
 * Shows the user's purchase orders in an overview fragment. OrderHistoryParent.onCreate sets the
 * layout, spinner and network page first; this onCreate then gets an OrderHistoryViewModel,
 * observes its state, orders and errors, and calls loadOrders. loadOrders sends a purchase-order
 * request for the app user only when the view model is not already RUNNING. When orders arrive, a
 * new OrderHistoryOverviewFragment replaces the container and the spinner hides; errors flip to
 * the second page. updateOrder forwards changed orders to the overview fragment, and reorder
 * failures open a dialog fragment.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.Objects;

import app.util2.AppComponent;

import orderhistory.OrderHistoryCallback;
import orderhistory.OrderHistoryViewModel;

import state.LoadingState;

import overview.OrderOverviewUpdater;

import app.common.util.AppHelpers;

/**
 *  Displays the list of purchase orders that a user has made
 *
 */
public class OrderHistoryActivity extends OrderHistoryParent {

    @Override
    public void showReorderFailure( String purchaseOrderId ) {
        AnimationUtils.hideView(progressContainer);
        final Bundle arguments = new Bundle();
        // This is the same key that OrderHistoryDetailsActivity reads from its intent.
        arguments.putString("purchase_id", purchaseOrderId);
        final OrderHistoryReorderFailedDialogFragment dialogFragment = new OrderHistoryReorderFailedDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(getSupportFragmentManager(), OrderHistoryActivity.class.getSimpleName());
    }

    @Override
    public void updateOrder( PurchaseOrder updatedPurchaseOrder ) {
        // currentFragment stays null until the first orders emission, and instanceof is false for
        // null, so updates that arrive before then are dropped.
        if (currentFragment instanceof OrderHistoryOverviewFragment) {
            final OrderHistoryOverviewFragment overviewFragment = (OrderHistoryOverviewFragment) currentFragment;
            // The update is queued on the fragment's content view instead of being run at once.
            overviewFragment.contentView.post(new OrderOverviewUpdater(overviewFragment, updatedPurchaseOrder));
        }
    }

    /**
     * Only the orders observer sets this, and it builds a new fragment on every emission.
     */
    public Fragment currentFragment;
    public OrderHistoryViewModel viewModel;

    public final void showOverviewFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing drops any earlier overview fragment. Committing now allowing state loss runs
        // the change at once and does not throw if the activity state has already been saved.
        transaction.replace(R.id.fragment_container, currentFragment, null);
        transaction.commitNowAllowingStateLoss();

        AnimationUtils.hideView(progressContainer);
    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate(bundle);

        // Actionbar
        ActionBar ab =getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            //noinspection ConstantConditions
            ab.setTitle(getString(R.string.order_history));
        }
        ViewUtils.setActionBarTypeface(this);

        // Fails fast with a NullPointerException if the app component does not exist yet, before
        // the view model is created.
        Objects.requireNonNull(AppComponent.getInstance());
        // The provider keeps one view model per activity across configuration changes. onCreate
        // still calls loadOrders again after a change, and the RUNNING check there stops a
        // duplicate request.
        viewModel = new ViewModelProvider(this).get(OrderHistoryViewModel.class);

        viewModel.state.observe(this, loadingState->{
            // Only RUNNING shows the spinner. It is hidden again by showOverviewFragment, the
            // errors observer and showReorderFailure.
            if (loadingState == LoadingState.RUNNING) {
                AnimationUtils.showView(progressContainer);
            }
        });

        viewModel.orders.observe(this, result->{
            currentFragment = new OrderHistoryOverviewFragment();
            showOverviewFragment();
        });

        viewModel.errors.observe(this, string-> {
            AnimationUtils.hideView(progressContainer);
            // Child 1 is the page the parent also shows when no network is active; its retry
            // button leads back to loadOrders.
            viewFlipper.setDisplayedChild(1);
        });
        // Called after all three observers are registered.
        loadOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    public void loadOrders() {
        final OrderHistoryViewModel model = viewModel;
        final LoadingState running = LoadingState.RUNNING;
        // Only start a request when none is running yet
        if (running != model.state.getValue()) {
            // If the state has never been set, getValue is null, which differs from RUNNING, so
            // the first call always sends a request.
            AppHelpers.postAndGetRestInterface(model.state, running)
                    .getPurchaseOrders(CoreApplication.getAppUserId(), 0, 20)
                    .enqueue(new OrderHistoryCallback(model));
        }
    }
}
