/*
 * Pages likes into LikesActivity as the user scrolls. onScroll only marks a load as pending once
 * the last visible row reaches the end of the list. onScrollStateChanged then waits until
 * scrolling settles and the device is online, and requests the next page at the activity's offset
 * and pageSize. The activity's loadLock keeps one request in flight: it is taken before enqueueing
 * and released by either callback.
 */
package app.listeners;

import android.widget.AbsListView;

import app.network2.ApiProvider;
import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;
import network.NetworkUtils;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import java.util.ArrayList;
import java.util.Arrays;

// Loads the next page of likes once the list has been scrolled to its end.
public class LikesScrollListener implements AbsListView.OnScrollListener {
    public final LikesActivity activity;
    /**
     * Set by onScroll and cleared just before a request is attempted. If the lock cannot be taken,
     * that scroll is dropped until onScroll sets the flag again.
     */
    public boolean loadPending;

    public LikesScrollListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
        this.loadPending = false;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 40 to 49 visible in a 50-row list give 40 + 10 = 50 ≥ 50, so a load
        // becomes pending; an empty list with nothing visible also passes, as 0 ≥ 0.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.loadPending = true;
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // While offline nothing happens and loadPending stays set, so the next settle after
        // reconnecting can still load.
        if (!NetworkUtils.isOnline()) {
            return;
        }
        // Scroll state 0 is SCROLL_STATE_IDLE, so the request waits until the list stops moving.
        if (this.loadPending && scrollState == 0) {
            this.loadPending = false;
            ActivityHolder<LikeBasic[]> callback = new ActivityHolder<LikeBasic[]>() {
                @Override
                public void onFailure(Call<LikeBasic[]> call, Throwable t) {
                    LikesScrollListener.this.activity.loadLock.release();
                }

                @Override
                public void onResponse(Call<LikeBasic[]> call, ApiResponse<LikeBasic[]> response) {
                    // The lock is released before the body is examined, so a failed or empty reply
                    // still allows a retry on the next scroll.
                    LikesScrollListener.this.activity.loadLock.release();
                    if (response.isSuccessful() && response.body != null) {
                        int length = response.body.length;
                        if (length > 0) {
                            if (LikesScrollListener.this.activity.likes != null) {
                                LikesScrollListener.this.activity.likes.addAll(new ArrayList(Arrays.asList(response.body)));
                            }
                            LikesScrollListener.this.activity.adapter.notifyDataSetChanged();
                            LikesActivity activity = LikesScrollListener.this.activity;
                            // Offset grows by pageSize rather than by the number of rows received;
                            // for example, 20 plus 20 gives 40.
                            activity.offset = activity.pageSize + activity.offset;
                        }
                        // A short page means the end of the list: keep the lock so no further pages are requested.
                        if (length < LikesScrollListener.this.activity.pageSize) {
                            LikesScrollListener.this.activity.loadLock.acquire();
                        }
                    }
                }
            };
            // acquire returns false while the lock is held, either by a request in flight or by
            // the end-of-list hold above; then nothing is sent and the callback is discarded.
            if (this.activity.loadLock.acquire()) {
                ApiProvider.getInstance().getRestInterface().getActivityLikes(this.activity.activityId, this.activity.offset, this.activity.pageSize).enqueue(callback);
            }
        }
    }
}
