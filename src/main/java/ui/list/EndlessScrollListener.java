/*
 * Scroll listener that calls onLoadMore once a forward scroll brings the list within threshold
 * items of its end, while the superclass keeps tracking scrollY.
 */
package ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends ScrollStateRecorder {

    public final LinearLayoutManager layoutManager;
    public OnLoadMoreListener listener;
    public boolean enabled = true;
    public int threshold;

    public EndlessScrollListener(LinearLayoutManager recyclerLayoutManager) {
        layoutManager = recyclerLayoutManager;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView,dx,dy);

        if (listener == null || !enabled) {
            return;
        }

        // Uses dy for vertical layouts and dx for horizontal ones; only forward scrolls can
        // trigger a load.
        boolean isDirectionDown = layoutManager.canScrollVertically() ? (dy > 0) : (dx > 0);

        int firstChild = layoutManager.findFirstVisibleItemPosition();
        int totalChild = firstChild + recyclerView.getChildCount();
        // With 20 items and threshold 3 this is 16, so a first visible item of 12 with 5 children
        // gives 17 and the load fires.
        int triggerPosition = layoutManager.getItemCount() - 1 - threshold;

        if (isDirectionDown && totalChild > triggerPosition) {

            listener.onLoadMore();

            // enabled must be set back to true before another load can fire.
            enabled = false;
        }
    }
}
