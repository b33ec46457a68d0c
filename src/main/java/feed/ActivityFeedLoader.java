package feed;

import android.app.Activity;

import com.soltator.jsonModels.ActivityItem;

import java.util.List;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Loads an activity feed into a screen's list: the signed-in user's feed, or (type = a user id or
 * seo name) that user's latest activities. A loaded list is kept unless the load is forced.
 */
public final class ActivityFeedLoader {
    /** Items per load. */
    public static final int PAGE_SIZE = 20;

    private ActivityFeedLoader() {
    }

    /** Receives the feed once (re)loaded, or the failure. */
    public interface Listener {
        void onFeedLoaded(List<ActivityItem> items);

        void onFeedFailed();
    }

    public static void load(final Activity activity, final List<ActivityItem> list, String type, boolean force,
                            final Listener listener) {
        if (!force && list != null && !list.isEmpty()) {
            if (listener != null) {
                listener.onFeedLoaded(list);
            }
            return;
        }
        Call<List<ActivityItem>> call = type == null || "activities".equals(type)
                ? ApiProvider.getInstance().getRestInterface().getActivities(0L, PAGE_SIZE)
                : ApiProvider.getInstance().getRestInterface().getUserLatestActivities(type, 0L, PAGE_SIZE);
        call.enqueue(new ActivityHolder<List<ActivityItem>>() {
            @Override
            public void onResponse(Call<List<ActivityItem>> call, ApiResponse<List<ActivityItem>> response) {
                if (activity.isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body != null) {
                    if (list != null) {
                        list.clear();
                        list.addAll(response.body);
                    }
                    if (listener != null) {
                        listener.onFeedLoaded(list != null ? list : response.body);
                    }
                } else if (listener != null) {
                    listener.onFeedFailed();
                }
            }

            @Override
            public void onFailure(Call<List<ActivityItem>> call, Throwable throwable) {
                if (!activity.isFinishing() && listener != null) {
                    listener.onFeedFailed();
                }
            }
        });
    }
}
