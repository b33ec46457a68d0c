/*
 * Forwards RecyclerView scrolls to the owning activity.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ActivityNavigator;

public class ScrollListener extends RecyclerView.OnScrollListener {

  public final ActivityNavigator owner;

  public ScrollListener(ActivityNavigator activity) {
    this.owner = activity;
  }

  @Override
  public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
    // Posted with no delay, so the handler runs after this scroll callback returns; the dx and dy
    // deltas are not passed on.
    owner.binding.scrollView.postDelayed(new Runnable() {
      @Override
      public void run() {
        owner.onContentScrolled(recyclerView);
      }
    }, 0L);
  }
}
