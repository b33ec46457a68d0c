package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list that asks its listeners for the next page when the user scrolls near its end,
 * once per page, until the last page has been reached (setLastPage) or paging is switched off.
 */
public class PaginatedRecyclerView extends RecyclerView {
    /** Rows from the end at which the next page is requested. */
    public static final int THRESHOLD = 5;

    public final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    public boolean lastPage;
    public boolean pagingEnabled = true;
    /** Item count when the last request went out: the next one waits until rows were added. */
    public int requestedAtCount = -1;

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PaginatedRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** No further pages: stops asking for more. */
    public void setLastPage() {
        lastPage = true;
    }

    /** Stops asking for pages (while a search runs, say). */
    public void disableOnScrollListener() {
        pagingEnabled = false;
    }

    /** Asks for pages again, from the current item count on. */
    public void enableOnScrollListener() {
        pagingEnabled = true;
        requestedAtCount = -1;
    }

    /** Asks for the next page when the last visible row is within THRESHOLD rows of the end. */
    public void checkLoadMore() {
        if (lastPage || !pagingEnabled || getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = getAdapter().getItemCount();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (count > 0 && count != requestedAtCount && lastVisible >= count - 1 - THRESHOLD) {
            requestedAtCount = count;
            for (OnLoadMoreListener listener : new ArrayList<>(loadMoreListeners)) {
                listener.onLoadMore();
            }
        }
    }
}
