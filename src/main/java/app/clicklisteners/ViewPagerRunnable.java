/*
 * Runnable that runs one pager or list step on the UI thread; the target and behavior are chosen
 * by an integer code.
 */
package app.clicklisteners;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

public final class ViewPagerRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final int position;


    /**
     * Arguments come in the order target, position, code. Code 0 needs an AutoScrollTask target,
     * and any other code needs a QuizActivity.
     */
    public ViewPagerRunnable(Object autoScrollTask, int i, int i2) {
        this.type = i2;
        this.target = autoScrollTask;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                UserPreferenceActivity activity = ((AutoScrollTask) this.target).activity;
                ViewPager2 pager = activity.binding.pager;
                // For example, with 4 pages, page 2 moves to 3 and page 3 goes back to 0, both
                // animated.
                int next = this.position + 1;
                // Wraps around to the first page after the last one
                pager.setCurrentItem(next < activity.pagerAdapter.getItemCount() ? next : 0, true);
                return;
            }
            default: {
                QuizActivity activity = (QuizActivity) target;
                activity.recyclerView.scrollToPosition(this.position);
                // After the scroll, the whole list is rebound, then scrollPending is cleared.
                activity.recyclerView.getAdapter().notifyDataSetChanged();
                activity.scrollPending = false;
            }
        }
    }
}
