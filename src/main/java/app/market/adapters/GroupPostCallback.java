/*
 * Receives a load result and replays it on the recycler view's UI thread as a TaskRunnable2
 * carrying the result arguments.
 */
package app.market.adapters;

import android.view.ViewGroup;

import app.callbacks.ResultCallback;
import app.runtime.TaskRunnable2;

public class GroupPostCallback implements ResultCallback {

    public final MerchandizingAdapter host;

    public GroupPostCallback(MerchandizingAdapter host) {
        this.host = host;
    }

    @Override
    public void onResult(Object... args) {
        ViewGroup recyclerView = host.recyclerView;
        // When the host has no recycler view, the result is dropped.
        if(recyclerView != null) {
            recyclerView.post(new TaskRunnable2(this, args, 11));
        }
    }

    /**
     * Errors are ignored, so nothing is posted on failure.
     */
    @Override
    public void onError() { }
}
