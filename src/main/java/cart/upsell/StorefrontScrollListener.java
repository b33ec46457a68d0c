/*
 * Drives paging for a SuperCardBand's nested list: each time scrolling settles with the last item
 * visible, it advances the band's shared loadState. It posts LoadMoreEvent(false) on the first
 * such settle, LoadMoreEvent(true) on the second, and nothing after that. Settling anywhere short
 * of the end resets loadState to 0, so the sequence starts again the next time the list reaches
 * the end.
 */
package cart.upsell;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import app.events.LoadMoreEvent;

public class StorefrontScrollListener extends RecyclerView.OnScrollListener {
    public final SuperCardBand band;
    public final SuperCardBand.RecyclerHolder holder;

    public StorefrontScrollListener(SuperCardBand band, SuperCardBand.RecyclerHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Assumes the nested list uses a LinearLayoutManager; the cast fails with any other
            // layout manager.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) holder.recyclerView.getLayoutManager());
            if (layoutManager.findLastVisibleItemPosition() == band.adapter.getItemCount() - 1) {
                String tag = SuperCardBand.TAG;
                if (band.loadState == 0) {
                    EventBus.getDefault().post(new LoadMoreEvent(false));
                    String stateTag = SuperCardBand.TAG;
                    band.loadState = 1;
                } else if (band.loadState == 1) {
                    EventBus.getDefault().post(new LoadMoreEvent(true));
                    String stateTag = SuperCardBand.TAG;
                    band.loadState = 2;
                }
            } else {
                String tag = SuperCardBand.TAG;
                band.loadState = 0;
            }
        }
    }
}
