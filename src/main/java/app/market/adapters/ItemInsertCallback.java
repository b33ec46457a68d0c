/*
 * Turns a result for one banner band into a list insertion by posting an ItemInsertRunnable with
 * the target position, the band and the result arguments to the adapter's recycler view.
 */
package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.ResultCallback;
import app.ui.lists.BaseBannerBand;

public class ItemInsertCallback implements ResultCallback {

    public final MerchandizingAdapter host;
    public final int pos;
    public final BaseBannerBand item;

    public ItemInsertCallback(MerchandizingAdapter host, int pos, BaseBannerBand item) {
        this.host = host;
        this.pos = pos;
        this.item = item;
    }

    @Override
    public void onResult(Object... args) {
        ViewGroup recyclerView = host.recyclerView;
        // Posting defers the change to the UI thread. With no recycler view, the result is
        // dropped.
        if(recyclerView != null) {
            recyclerView.post(new ItemInsertRunnable(this, pos, item, args));
        }
    }

    @Override
    public void onError() { }
}
