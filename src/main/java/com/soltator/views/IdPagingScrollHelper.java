package com.soltator.views;

import android.os.Bundle;

/**
 * Paging by id: the next page is asked for after the last item received (its id), for lists
 * whose backend pages by cursor.
 */
public class IdPagingScrollHelper extends PagingScrollHelper {
    public long lastId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
        if (savedInstanceState != null) {
            lastId = savedInstanceState.getLong("paging_last_id", 0L);
        }
    }

    /** A page arrived with this many rows, the last of them with this id. */
    public synchronized void setAdded(int count, long lastId) {
        this.lastId = lastId;
        setAdded(count);
    }

    @Override
    public synchronized void reset() {
        super.reset();
        lastId = 0;
    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("paging_last_id", lastId);
    }

    @Override
    public synchronized long nextOffset() {
        return lastId;
    }
}
