package com.soltator.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads a list page by page as it is scrolled: when the last rows come into view and the last
 * page was full, it asks for the next page (numbered from 0). The host reports each page's row
 * count with setAdded; reset starts over.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {
    public static final int DEFAULT_PAGE_SIZE = 20;
    /** How many rows before the end the next page is asked for. */
    public static final int THRESHOLD = 5;

    /** Loads a page. */
    public interface Callbacks {
        void loadNextPage(long offset);
    }

    public final Callbacks callbacks;
    public int pageSize = DEFAULT_PAGE_SIZE;
    /** Pages received so far: the number of the next page. */
    public long page;
    /** A page was asked for and has not been reported yet. */
    public boolean loading;
    /** The last page was full, so there may be more. */
    public boolean hasMore = true;

    public PagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        this.callbacks = callbacks;
        if (savedInstanceState != null) {
            page = savedInstanceState.getLong("paging_page", 0L);
            hasMore = savedInstanceState.getBoolean("paging_has_more", true);
            pageSize = savedInstanceState.getInt("paging_page_size", DEFAULT_PAGE_SIZE);
        }
    }

    public synchronized void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public synchronized int getPageSize() {
        return pageSize;
    }

    /** A page arrived with this many rows. */
    public synchronized void setAdded(int count) {
        loading = false;
        page++;
        hasMore = count >= pageSize;
    }

    /** Back to the first page. */
    public synchronized void reset() {
        page = 0;
        loading = false;
        hasMore = true;
    }

    public synchronized void onSaveInstanceState(Bundle outState) {
        outState.putLong("paging_page", page);
        outState.putBoolean("paging_has_more", hasMore);
        outState.putInt("paging_page_size", pageSize);
    }

    /** What loadNextPage is given for the next page: its number. */
    public synchronized long nextOffset() {
        return page;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || dy < 0 && dx <= 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        long offset;
        synchronized (this) {
            if (loading || !hasMore || page == 0 || lastVisible < itemCount - THRESHOLD) {
                return;
            }
            loading = true;
            offset = nextOffset();
        }
        callbacks.loadNextPage(offset);
    }
}
