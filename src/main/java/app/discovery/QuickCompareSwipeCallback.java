/*
 * Lets quick compare rows be swiped away, though never dragged and never the last row, and keeps
 * the fragment's counter in step after each removal.
 */
package app.discovery;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

public class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(QuickCompareFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The last item cannot be swiped away
        if (viewHolder.getLayoutPosition() == fragment.adapter.getItemCount() - 1) return 0;
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every drag move.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        final int pos = holder.getLayoutPosition();

        // Remove swiped item from list
        fragment.adapter.removeAt(pos);

        fragment.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.notifyDataSetChanged();
            }
        }, 400);

        // The count leaves out the unswipeable last row: with 4 rows before the swipe, 3 remain
        // and the count becomes 2.
        int q = fragment.adapter.getItemCount();
        if (q > 1) {
            fragment.countUpdater.setCount(--q);
        } else {
            // When at most the last row remains, it is removed too and the count is 0.
            fragment.adapter.removeAt(0);
            fragment.countUpdater.setCount(0);
        }

        if (fragment.adapter.getItemCount() == 0) {
            // An empty adapter marks the fragment inactive before the counter refreshes.
            fragment.isActive = false;

            fragment.countUpdater.refresh();
        }
    }
}
