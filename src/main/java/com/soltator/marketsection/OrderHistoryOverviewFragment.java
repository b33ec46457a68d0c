/*
 * Shows a paged list of purchase orders in a RecyclerView. The first page comes from the
 * activity's OrderHistoryViewModel, and later pages come from getPurchaseOrders requests of
 * PAGE_SIZE orders at the offset held in pageTracker. The scroll listener, loadNextPage, showPage
 * and endLoading share the orders list and pageTracker: loadNextPage sets loading, showPage
 * appends or replaces and recomputes loaded and hasMore, and endLoading clears the flags and
 * spinners. onResume and replaceOrder swap in newer copies of single orders through OrderUtils'
 * cache.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks4.OrderHistoryCallbacks;
import app.market.adapters.OrderHistoryAdapter;
import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import orderhistory.OrderHistoryViewModel;
import orders.OrderUtils;

/**
 * The user's orders, newest first: starts from the page the order history screen loaded and
 * loads the next page when the list is scrolled to its end; pull to refresh starts over.
 */
public class OrderHistoryOverviewFragment extends Fragment {
    public static final int SCREEN_ID = 0;
    /**
     * Page size sent to the backend and also the threshold for hasMore: a page shorter than this
     * marks the end of the list.
     */
    public static final int PAGE_SIZE = 20;

    public View contentView;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public OrderHistoryAdapter adapter;
    /**
     * The adapter got this same instance, so the list is changed in place and never reassigned,
     * and every change is followed by a notify call.
     */
    public final List<PurchaseOrder> orders = new ArrayList<>();
    public final PageTracker pageTracker = new PageTracker();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_order_history_overview, container, false);
        swipeRefreshLayout = contentView.findViewById(R.id.order_history_refresh);
        recyclerView = contentView.findViewById(R.id.order_history_recycler_view);
        emptyView = contentView.findViewById(R.id.order_history_empty);

        adapter = new OrderHistoryAdapter(this, requireActivity(), getParentFragmentManager(), orders);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only a downward scroll, with more pages and no request in flight, can load. The
                // load fires once the last visible row is within three of the adapter's count:
                // with 20 items and last visible position 17, 17 >= 17 loads. The loading flag
                // keeps repeated scroll events from sending the same offset twice.
                if (dy > 0 && pageTracker.hasMore && !pageTracker.loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    loadNextPage(pageTracker.loaded);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OrderHistoryCallbacks(this, 0));

        // The first page is the one the screen's view model holds.
        OrderHistoryViewModel model = new ViewModelProvider(requireActivity()).get(OrderHistoryViewModel.class);
        List<PurchaseOrder> firstPage = model.orders.getValue();
        // Offset 0 makes showPage replace the list. A null value from the view model shows as an
        // empty list, and since 0 < PAGE_SIZE that also sets hasMore false, so scrolling loads
        // nothing more.
        showPage(firstPage != null ? firstPage : new ArrayList<>(), 0L);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW, "Screen", "Order history",
                "Number of orders", orders.size());
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders opened meanwhile may have changed (cancelled on their own screen).
        for (int i = 0; i < orders.size(); i++) {
            PurchaseOrder cached = OrderUtils.getCachedOrder(orders.get(i).id);
            // Replaced only when the cache holds a different object; the comparison is by
            // reference, so a separate but equal copy still counts as changed and is redrawn.
            if (cached != null && cached != orders.get(i)) {
                orders.set(i, cached);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** Loads the orders from this offset on; offset 0 replaces the list. */
    public void loadNextPage(final long start) {
        pageTracker.loading = true;
        // Offset 0 replaces the whole list, so the footer spinner is shown only for later pages.
        adapter.showLoading = start > 0;
        adapter.notifyDataSetChanged();
        // The long offset is narrowed to int for the request.
        ApiProvider.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getAppUserId(), (int) start, PAGE_SIZE)
                .enqueue(new ActivityHolder<ArrayList<PurchaseOrder>>() {
                    @Override
                    public void onResponse(Call<ArrayList<PurchaseOrder>> call, ApiResponse<ArrayList<PurchaseOrder>> response) {
                        // The answer can arrive after the fragment was removed; its views and
                        // adapter are then left alone.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body != null) {
                            showPage(response.body, start);
                        } else {
                            // A failed or empty-bodied response keeps the loaded orders and offset
                            // as they were, so the next qualifying scroll asks for the same offset
                            // again.
                            endLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
                        if (isAdded()) {
                            endLoading();
                        }
                    }
                });
    }

    public void showPage(List<PurchaseOrder> page, long start) {
        if (start == 0) {
            orders.clear();
        }
        orders.addAll(page);
        pageTracker.loaded = orders.size();
        // A full page of 20 leaves hasMore true, while a page of 7 ends paging until the list is
        // loaded again from offset 0.
        pageTracker.hasMore = page.size() >= PAGE_SIZE;
        endLoading();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void endLoading() {
        pageTracker.loading = false;
        adapter.showLoading = false;
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner whichever path started the load.
        if (swipeRefreshLayout.isInRefreshState()) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    /** Shows the updated copy of an order that is in the list, and keeps it as the order's latest. */
    public void replaceOrder(PurchaseOrder order) {
        if (order == null) {
            return;
        }
        OrderUtils.cacheOrder(order);
        for (int i = 0; i < orders.size(); i++) {
            // Matches by id, skips orders without one and stops at the first match; the order was
            // cached above even when no row matches.
            if (orders.get(i).id != null && orders.get(i).id.equals(order.id)) {
                orders.set(i, order);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** Where paging stands: how many orders are loaded, whether more exist, whether a load runs. */
    public static class PageTracker {
        /**
         * Number of orders now in the list, used as the offset of the next request.
         */
        public long loaded;
        public boolean hasMore = true;
        public boolean loading;

        public void reset() {
            loaded = 0;
            hasMore = true;
            loading = false;
        }
    }
}
