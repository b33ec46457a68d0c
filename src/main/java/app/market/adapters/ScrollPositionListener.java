/*
 * When a RecyclerView stops scrolling, reports its first and last visible positions to the
 * GrapeTagsFragment through onVisibleRangeChanged.
 */
package app.market.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public class ScrollPositionListener extends RecyclerView.OnScrollListener {
    public final GrapeTagsFragment adapter;

    public ScrollPositionListener(GrapeTagsFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a report goes out once scrolling settles,
        // and only when an adapter is set.
        if (recyclerView.getAdapter() != null && newState == 0) {
            try {
                // Other layout managers are ignored, and any exception from the lookups or the
                // callback goes to CoreApplication.instance.onError instead of propagating.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Either position may be RecyclerView.NO_POSITION (-1) when no item is
                    // visible.
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    adapter.onVisibleRangeChanged(first, last);
                }
            } catch (Exception e) {
                CoreApplication.instance.onError(e);
            }
        }
    }
}
