/*
 * Watches scrolling of the wine club presentation list. It hides the KenBurnsButton once the last
 * item is visible and ready. It also passes newly visible ready items to trackItemShown and
 * records their positions in trackedPositions.
 */
package app.clicklisteners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.WineClubPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class WineClubScrollListener extends RecyclerView.OnScrollListener {
    public final WineClubPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public WineClubScrollListener(WineClubPresentationActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Both conditions must hold. A last item that is visible but not yet ready leaves the
        // button showing until a later scroll.
        if (lastPosition == activity.adapter.getItemCount() - 1 && activity.isItemReady(lastPosition)) {
            ((KenBurnsButton) activity.views.button).setVisibility(View.GONE);
        }
        LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) activity.views.recyclerView).getLayoutManager();
        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        // Reports every visible, ready item once
        if (firstVisiblePosition >= 0 && !activity.trackedPositions.contains(lastVisiblePosition)) {
            for (; firstVisiblePosition <= lastVisiblePosition; firstVisiblePosition++) {
                if (!activity.trackedPositions.contains(firstVisiblePosition) && activity.isItemReady(firstVisiblePosition)) {
                    activity.trackItemShown(firstVisiblePosition);
                    activity.trackedPositions.add(Integer.valueOf(firstVisiblePosition));
                }
            }
        }
    }
}
