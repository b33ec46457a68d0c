/*
 * Click handler for rated rows: after DebouncedClickListener filters repeated clicks, it passes
 * the row's rating entry and id to the adapter's listener.
 */
package app.market.adapters;

import android.view.View;

import app.core.DebouncedClickListener;
import market.clicks.WineStyleInfo;

public class ItemClickListener extends DebouncedClickListener {
    public final BrowserSearchAdapter owner;
    public final WineStyleInfo item;
    public final long rowId;

    public ItemClickListener(BrowserSearchAdapter owner, WineStyleInfo item, long rowId){
        super();
        this.owner = owner;
        this.item = item;
        this.rowId = rowId;
    }

    @Override
    public void onDebouncedClick(View view) {
        owner.listener.onItemClick(item, rowId);
    }
}
