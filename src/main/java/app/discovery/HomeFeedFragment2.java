/*
 * Shows a paginated activity feed backed by a local database cache and a REST endpoint. The
 * adapter starts with a header row, may have one pinned row next (top stories, onboarding or
 * register-now), and then activity rows. onCreateView fills the list from cached rows, and
 * loadActivities fetches pages; PrefetchFeedTask persists and appends each page off the main
 * thread, then starts LoadStoriesTask. LoadStoriesTask's result comes back through EventBus as an
 * ActivityFeed event, which inserts the top-stories row. Swipe and event refreshes go through
 * loadGate, and EventBus subscriptions last from onStart to onStop.
 */
package app.discovery;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks4.OrderHistoryCallbacks;
import database.DaoProvider;
import app.format.DateStyle;
import app.holder.ActivityFeed;
import app.holder.ActivityItemHolder;
import app.holder.ErrorResult;
import app.holder.LongConstructorHolder;
import app.holder.LongListHolder;
import app.holder.LongListHolderO;
import app.holder.EmptyF;
import com.squareup.picasso.Picasso;
import app.jobs.RefreshFeedJob;
import network.NetworkUtils;
import session.SessionManager;
import com.birbit.android.jobqueue.JobManager;
import app.feed.ActivityFeedAdapter;
import app.ui.FeedPage;
import app.util2.ActivityFeedBuilder;
import app.util2.ActivityListHelper;
import app.util2.CheckoutPriceUpdater;
import app.util2.LoadGuard;
import app.util2.StoryConstants;
import app.util2.UiMessages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class HomeFeedFragment2 extends BaseFeedFragment implements FeedPage {

    public static final int DEFAULT_FLAG;

    /**
     * Id of the last item in the latest non-empty page, or in the persisted rows read at view
     * creation.
     */
    public long lastItemId = 0L;
    /**
     * The swipe and event refresh paths acquire this before calling loadActivities(0), and both
     * callbacks of loadActivities release it, so a refresh during a request in flight returns
     * early.
     */
    public final LoadGuard loadGate = new LoadGuard();
    /**
     * Mirrors setUserVisibleHint; onCreateView fetches from the network only when this is true.
     */
    public boolean isUserVisible;
    /**
     * Last visible position sent to analytics. A new scroll event is sent only after moving more
     * than 5 rows past it, for example 0, then 6, then 12.
     */
    public int lastReportedPosition = 0;

    /**
     * Read in onCreateView for the profile_modified flag.
     */
    public SharedPreferences preferences;
    public SoltatorGoRestInterface soltatorApi;
    public ActivityFeedAdapter adapter;
    public PaginatedRecyclerView feedRecycler;
    public SoltatorSwipeRefreshLayout swipeRefresh;
    public View newPostsButton;
    /**
     * Job queue that receives a RefreshFeedJob on each refresh.
     */
    public JobManager tracker;

    /**
     * Deletes every FEED link row from the database and empties the adapter except the header at
     * position 0 and, when present, a pinned top-stories, onboarding or register-now row at
     * position 1. It needs the header added in onCreate, because position 0 is read without a
     * check.
     */
    public final void reloadFeed() {
        DaoProvider.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())).buildDelete().executeDeleteWithoutDetachingEntities();

        ActivityItem header = adapter.getItemAt(0);
        ActivityItem onboarding = null;

        // Position 1 exists only when the adapter holds more than the header.
        if (adapter.getItemCount() > 1) {
            onboarding = adapter.getItemAt(1);
        }

        adapter.clearItems();
        adapter.addItem(header);
        // Keep the item pinned below the header across reloads
        if (onboarding != null &&
                (ActivityObjectType.topStories.equals(onboarding.object_type) ||
                        ActivityObjectType.onboarding.equals(onboarding.object_type) ||
                        ActivityObjectType.registerNow.equals(onboarding.object_type))) {
            adapter.addItem(onboarding);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Calls getActivities with itemId and 25. An itemId of 0 marks a fresh load: on success,
     * reloadFeed empties the list before PrefetchFeedTask appends the new page, so that page
     * replaces the old rows.
     */
    public final synchronized void loadActivities(final long itemId) {
        soltatorApi.getActivities(itemId, 25L).enqueue(new ActivityHolder<List<ActivityItem>>() {
            @Override
            public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
                Log.e("HomeFeedFragment", "getActivities onFailure: " + t);
                loadGate.release();
                swipeRefresh.setInRefreshState(false);
            }

            @Override
            public void onResponse(Call<List<ActivityItem>> call, ApiResponse<List<ActivityItem>> response) {
                // Both callbacks release the gate, so it is freed whether the request fails,
                // succeeds or returns an error status.
                loadGate.release();
                if (response.isSuccessful()) {
                    List<ActivityItem> items = response.body;
                    // An empty page is treated as the end of the feed: setLastPage is called and
                    // the spinner stops without the list being touched.
                    if (items.size() == 0) {
                        feedRecycler.setLastPage();
                        swipeRefresh.setInRefreshState(false);
                        return;
                    }

                    if (!items.isEmpty()) {
                        lastItemId = items.get(items.size() - 1).id;
                    }
                    // Only the first page resets the list; later pages are appended after the
                    // existing rows.
                    if (itemId == 0L) {
                        reloadFeed();
                        adapter.notifyDataSetChanged();
                    }

                    (new PrefetchFeedTask(adapter)).execute(items);
                }
                // Also reached for unsuccessful responses, so the spinner stops in every outcome.
                swipeRefresh.setInRefreshState(false);
            }
        });
    }

    /**
     * Scans the adapter's item types while holding the adapter's lock. If an onboarding row is
     * shown but the current user's followings count is nonzero, it queues a runnable on the
     * recycler view.
     */
    public final void refreshOnboardingPrompt() {
        boolean hasOnboarding = false;
        synchronized (adapter) {
            for (ActivityFeedAdapter.ItemType itemType : adapter.itemTypes) {
                if (ActivityFeedAdapter.ItemType.ONBOARDING.equals(itemType)) {
                    hasOnboarding = true;
                    break;
                }
            }
        }
        // Each null check guards the chain; a missing user or statistics object leaves the prompt
        // alone.
        if (hasOnboarding && SessionManager.getCurrentUser() != null &&
                SessionManager.getCurrentUser().getUserStatistics() != null &&
                SessionManager.getCurrentUser().getUserStatistics().getFollowings_count() != 0) {
            feedRecycler.post(new androidx.core.widget.c_2(this, 15));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ActivityFeedAdapter(this, getActivity(), DateStyle.SHORT);
        ActivityItem header = new ActivityItem();
        header.object_type = ActivityObjectType.header;
        // Fixed id Integer.MAX_VALUE, distinct from the top-stories row's Integer.MAX_VALUE - 1.
        header.id = 2147483647L;
        // The header is added once here and then kept by reloadFeed, which reads position 0 as the
        // header.
        adapter.addItem(header);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_feed, container, false);
        feedRecycler = (PaginatedRecyclerView) contentView.findViewById(R.id.feed);
        swipeRefresh = (SoltatorSwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        newPostsButton = contentView.findViewById(R.id.new_posts);
        feedRecycler.setHasFixedSize(true);
        feedRecycler.setAdapter(adapter);
        feedRecycler.setHasFixedSize(true);
        feedRecycler.addOnLoadMoreListener(new OrderHistoryCallbacks(this, 6));
        newPostsButton.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 19));
        feedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so visibility and analytics are checked
                // only once scrolling stops.
                if (newState == 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                    // Scrolling back to the first row below the header hides the new-posts button.
                    if (lastVisiblePos == 1) {
                        newPostsButton.setVisibility(View.GONE);
                    }

                    if (lastVisiblePos > lastReportedPosition + 5) {
                        lastReportedPosition = lastVisiblePos;
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.FRIENDS_FEED_SCROLLED, "Activities scrolled", lastReportedPosition);
                    }
                }

            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // tryAcquire fails while another refresh holds the gate.
                if (!loadGate.tryAcquire()) {
                    return;// Already reloading
                }
                reloadFeed();
                tracker.addJobInBackground(new RefreshFeedJob());
                loadActivities(0L);
            }
        });
        // A modified profile with zero followings gets an onboarding row, an unmodified profile
        // gets a register-now row, and a modified profile with followings gets neither. Either row
        // lands at position 1, right after the header, where reloadFeed keeps it.
        if (preferences.getBoolean("profile_modified", false)) {
            if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().getUserStatistics() != null && SessionManager.getCurrentUser().getUserStatistics().getFollowings_count() == 0) {
                ActivityItem onboardingItem = new ActivityItem();
                onboardingItem.object_type = ActivityObjectType.onboarding;
                adapter.addItem(onboardingItem);
            }
        } else {
            ActivityItem registerNowItem = new ActivityItem();
            registerNowItem.object_type = ActivityObjectType.registerNow;
            adapter.addItem(registerNowItem);
        }
        // Reads up to 50 activities linked to the FEED view through the ViewToActivity join table.
        QueryBuilder<Activity> persistedQuery = DaoProvider.getActivityDao().queryBuilder();
        persistedQuery.join(ViewToActivity.class, ViewToActivityDao.Properties.ActivityId)
                .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()));
        persistedQuery.limit(50);
        List<ActivityItem> persistedItems = StoryConstants.toActivityItems(persistedQuery.list());

        if (!persistedItems.isEmpty()) {
            lastItemId = persistedItems.get(persistedItems.size() - 1).id;
        }

        adapter.addItems(ActivityListHelper.filterDisplayable(persistedItems));
        // The cached page is read before reloadFeed deletes the FEED link rows, then re-added
        // after the header and any pinned row.
        List<Activity> cachedActivities = StoryConstants.queryActivities(ViewToActivity.ViewType.FEED, 25);
        List<ActivityItem> cachedItems = ActivityListHelper.filterDisplayable(StoryConstants.toActivityItems(cachedActivities));
        reloadFeed();
        // Start index for the range notification: the header plus any pinned row, for example 2
        // when a register-now row is kept.
        int cachedStart = adapter.getItemCount();
        adapter.addItems(cachedItems);
        adapter.notifyItemRangeInserted(cachedStart, cachedItems.size());
        (new LoadStoriesTask()).execute();

        // The spinner shows whenever the device is online, but the first page is fetched here only
        // if the fragment is visible; otherwise a later visible hint can start it.
        if (NetworkUtils.isOnline()) {
            swipeRefresh.setInRefreshState(true);
            if (this.isUserVisible) {
                loadActivities(0L);
            }
        }

        return contentView;
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LongListHolderO delete) {
        // Sticky events are removed on receipt so the deletion is not replayed at the next
        // registration.
        EventBus.getDefault().removeStickyEvent(delete);
        if (delete.ids != null) {

            for (Long activityId : delete.ids) {
                adapter.removeItem(activityId);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventThread(LongConstructorHolder r) {
        // Same refresh path as the swipe listener, but it also turns the spinner on, since no
        // swipe gesture did.
        if (!loadGate.tryAcquire()) {
            return;// Already reloading
        }
        swipeRefresh.setInRefreshState(true);
        reloadFeed();
        tracker.addJobInBackground(new RefreshFeedJob());
        loadActivities(0L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // swipeRefresh is null until onCreateView has run.
        if (swipeRefresh != null) {
            swipeRefresh.setInRefreshState(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnboardingPrompt();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, hence the check; pending
        // sticky events are delivered on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while stopped are missed, except sticky ones, which arrive at the next
        // onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;
        // adapter is null if the hint comes before onCreate, the view before onCreateView or after
        // onDestroyView (then onCreateView loads).
        if (this.isUserVisible && this.adapter != null && getView() != null) {
            // At the top of the list, a visible fragment refetches the first page; when scrolled
            // down, it only redraws the rows.
            if (feedRecycler.computeVerticalScrollOffset() == 0) {
                loadActivities(0L);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(final LongListHolder delete) {
        EventBus.getDefault().removeStickyEvent(delete);
        if (delete.ids != null) {

            for (Long wineListId : delete.ids) {
                adapter.removeStory(wineListId);
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventThread(ActivityFeed e) {
        // A top-stories row already at position 1 is left as is, so only one is ever inserted by
        // this handler.
        if (adapter.getItemCount() > 1) {
            ActivityItemBase itemBase = adapter.getItemAt(1);
            if (ActivityObjectType.topStories.equals(itemBase.object_type)) {
                return;
            }
        }
        ActivityItem item = new ActivityItem();
        // Integer.MAX_VALUE - 1, one below the header's fixed id.
        item.id = 2147483646L;
        item.object_type = ActivityObjectType.topStories;
        item.setObject(e.topStories);
        // Inserted right after the header, which pushes any onboarding or register-now row down to
        // position 2.
        adapter.addItemAt(1, item);
        adapter.notifyDataSetChanged();
        // computeVerticalScrollOffset is in pixels; a reader more than 500 px down is shown the
        // new-posts button.
        if (feedRecycler.computeVerticalScrollOffset() > 500) {
            newPostsButton.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ActivityItemHolder item) {
        EventBus.getDefault().removeStickyEvent(item);

        // Inserts after the pinned row when one sits at position 1 (for example header, top
        // stories, then the new item); otherwise it inserts directly after the header.
        int position = adapter.getItemAt(1) != null &&
                (ActivityObjectType.topStories.equals(adapter.getItemAt(1).object_type) ||
                        ActivityObjectType.onboarding.equals(adapter.getItemAt(1).object_type) ||
                        ActivityObjectType.registerNow.equals(adapter.getItemAt(1).object_type)) ? 2 : 1;
        adapter.addItemAt(position, item.item);
        adapter.notifyItemInserted(position);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(EmptyF event) {
        refreshOnboardingPrompt();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(final ErrorResult errorResult) {
        // Shows a snackbar only when an activity is attached and the error carries a non-empty
        // message.
        if (getActivity() != null && errorResult.error != null && !TextUtils.isEmpty(errorResult.error.getMessage())) {
            UiMessages.showSnackbarText(getActivity(), errorResult.error.message);
        }

        // Redraws the failing item's row; -1 means the id is no longer in the list.
        int position = ActivityListHelper.indexOfId(errorResult.id, adapter.getItems());
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }

    }

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Static, so it holds no fragment reference; it reaches the fragment only through the
     * ActivityFeed event it posts.
     */
    public static class LoadStoriesTask extends AsyncTask<Void, Void, List> {

        @Override
        public List doInBackground(Void... objects) {
            // Reads up to 100 FEED activities on a worker thread and turns them into top-stories
            // items through ActivityFeedBuilder.
            List<Activity> storiesList = StoryConstants.queryActivities(ViewToActivity.ViewType.FEED, 100);
            return (new ActivityFeedBuilder()).build(StoryConstants.toActivityItems(storiesList));
        }

        @Override
        public void onPostExecute(List items) {
            // No event is posted for an empty result, so no empty top-stories row is inserted.
            if (!items.isEmpty()) {
                EventBus.getDefault().post(new ActivityFeed(items, null));
            }

        }
    }

    /**
     * Handles one fetched page: it warms images and local rows, persists the page, then appends
     * the displayable items on the main thread.
     */
    public static class PrefetchFeedTask extends AsyncTask<List<ActivityItem>, Void, List<ActivityItem>> {
        public final ActivityFeedAdapter adapter;

        public PrefetchFeedTask(ActivityFeedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        @SafeVarargs
        public final List<ActivityItem> doInBackground(List<ActivityItem>... activityLists) {
            // Only the first list passed to execute is read.
            List<ActivityItem> activities = activityLists[0];

            // Warm the image cache for user vintage pictures
            for (ActivityItem userVintageItem : activities) {
                if (ActivityObjectType.user_vintage.equals(userVintageItem.object_type)) {
                    UserVintageBackend userVintage = (UserVintageBackend) userVintageItem.getObject();
                    WineImageBackend image = userVintage.image;
                    // Prefers the user's own photo and falls back to the vintage image; the large
                    // variation is fetched into Picasso's cache with no callback.
                    Uri imageSource = (image != null ? image.variations : userVintage.vintage.image.variations).large;
                    Picasso.get().load(imageSource).fetch(null);
                }
            }

            for (ActivityItem activityItem : activities) {
                // Loads by key the rows each item refers to; level and style ids of zero mean none
                // and are skipped.
                DaoProvider.getUserDao().load(activityItem.subject_id);
                DaoProvider.getActivityDao().load(activityItem.id);
                DaoProvider.getActivityDao().load(activityItem.id);
                if (activityItem.context != null) {
                    if (activityItem.context.parameters.level_id != 0L) {
                        DaoProvider.getWineStyleLevelDao().load(activityItem.context.parameters.level_id);
                    }

                    if (activityItem.context.parameters.style_id != 0L) {
                        DaoProvider.getWineStyleDao().load(activityItem.context.parameters.style_id);
                    }
                }
            }
            // Persisted under FEED before filtering, so the database keeps items that
            // filterDisplayable drops from the list.
            StoryConstants.persistActivities(activities, ViewToActivity.ViewType.FEED);

            return ActivityListHelper.filterDisplayable(activities);
        }

        @Override
        public void onPostExecute(List<ActivityItem> activityItems) {
            // Rows are appended after the current end, so positionStart and itemCount describe
            // exactly the new range, which PriceUpdateCallback later redraws.
            int positionStart = adapter.getItemCount();
            adapter.addItems(activityItems);
            int itemCount = activityItems.size();
            adapter.notifyItemRangeInserted(positionStart, itemCount);
            // Only user_vintage items add vintage ids to the price request.
            ArrayList<Long> itemIds = new ArrayList<>(activityItems.size());
            for (ActivityItem item : activityItems) {
                if (ActivityObjectType.user_vintage.equals(item.object_type)) {
                    itemIds.add(((UserVintageBackend) item.getObject()).vintage.getId());
                }
            }
            CheckoutPriceUpdater.updatePrices(itemIds, new PriceUpdateCallback(this, positionStart, itemCount));
            // The top stories are built from the page now kept (onCreateView's run finds the kept
            // page already dropped by reloadFeed).
            new LoadStoriesTask().execute();
        }
    }
}
