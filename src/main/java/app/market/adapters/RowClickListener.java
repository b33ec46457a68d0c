/*
 * Click handler for unrated rows: after debouncing, it reports the row's id to the adapter's
 * listener with a null item, unlike ItemClickListener, which also passes the rating entry.
 */
package app.market.adapters;

import android.view.View;

import app.core.DebouncedClickListener;

public class RowClickListener extends DebouncedClickListener {
    public final BrowserSearchAdapter owner;
    public final long rowId;

    public RowClickListener(BrowserSearchAdapter owner, long rowId){
        super();
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override
    public void onDebouncedClick(View view) {
        owner.listener.onItemClick(null, rowId);
    }
}
