/*
 * Lists the users who follow a user, or whom that user follows, fetching them from the backend a
 * page at a time. onCreate reads the intent, wires the list, its scroll listener and the retry
 * button, then starts the first load. loadNextPage asks for the users after those already held,
 * and showFriends takes the answer, stores the follow relationships, fills the shared friends list
 * and picks the flipper child. The loading flag links them: loadNextPage sets it, showFriends and
 * the retry button clear it, and while it is set no further request starts. The adapter is built
 * on the same friends list, so rows change only when notifyDataSetChanged follows a change to that
 * list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.listeners.FriendsListCallback;
import app.network2.ApiProvider;
import app.util2.ImageUrls;
import database.DaoProvider;
import http.Call;
import navigation.Navigator;
import session.SessionManager;
import soltator.web.app.R;
import tallelia.FollowHelper;

/**
 * The people a user follows ("task_name" get_following_people) or who follow the user
 * (get_followers_people), "userId" naming the user and "user_name" their display name. Loads
 * pages of 50 from the backend (FriendsListCallback) while the list scrolls; a row opens that
 * user's profile, its toggle follows or unfollows them.
 */
public class FriendsListActivity extends BaseActivity {
    /**
     * Besides naming the list, each task name picks the API call in loadNextPage and the action
     * bar title in onCreate.
     */
    public static final String TASK_FOLLOWING = "get_following_people";
    public static final String TASK_FOLLOWERS = "get_followers_people";
    /**
     * How many users each request asks for, so each request's start is a multiple of this when
     * every page comes back full.
     */
    public static final int PAGE_SIZE = 50;

    /** 0 loading, 1 the list, 2 nobody, 3 loading failed. */
    public ViewFlipper viewFlipper;
    public ListView listView;
    public FriendsAdapter adapter;
    /**
     * Holds every user loaded so far and backs the adapter; its size is the start offset of the
     * next request.
     */
    public final List<UserBackend> friends = new ArrayList<>();
    /** The last page was full: another may follow. */
    public boolean hasMore;
    /**
     * True from the moment a request is enqueued until showFriends runs or the retry button is
     * pressed; it blocks overlapping requests.
     */
    public boolean loading;
    public String taskName;
    public String userName;
    /**
     * 0 means no user is known: the intent's value falls back to the app user, and if that is 0
     * too, loadNextPage shows the failure view instead of loading.
     */
    public long userId;

    /** The list shown when the intent names none (FollowersActivity, FollowingsActivity). */
    public String defaultTaskName() {
        return TASK_FOLLOWING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);

        // A missing or empty task name falls back to the subclass's defaultTaskName.
        taskName = getIntent().getStringExtra("task_name");
        if (TextUtils.isEmpty(taskName)) {
            taskName = defaultTaskName();
        }
        userName = getIntent().getStringExtra("user_name");
        userId = getIntent().getLongExtra("userId", 0L);
        if (userId == 0L) {
            userId = CoreApplication.getAppUserId();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Only the followers task gets the followers title; any other task name, even an
            // unknown one, is titled as following.
            getSupportActionBar().setTitle(TASK_FOLLOWERS.equals(taskName) ? R.string.followers : R.string.following);
            if (!TextUtils.isEmpty(userName)) {
                getSupportActionBar().setSubtitle(userName);
            }
        }

        viewFlipper = findViewById(R.id.view_flipper);
        listView = findViewById(R.id.list);
        adapter = new FriendsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserBackend friend = adapter.getItem(position);
            // Rows whose user has no id do nothing when tapped.
            if (friend != null && friend.getId() != null) {
                Navigator.openUserProfile(this, friend.getId());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last rows come into view.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                    loadNextPage();
                }
            }
        });
        findViewById(R.id.retry_button).setOnClickListener(v -> {
            // The loading flag is cleared here so that the flag left by the request that failed
            // does not block the new one.
            viewFlipper.setDisplayedChild(0);
            loading = false;
            loadNextPage();
        });

        viewFlipper.setDisplayedChild(0);
        loadNextPage();
    }

    /** Asks for the page after the users shown; FriendsListCallback hands it to showFriends. */
    public void loadNextPage() {
        // Checked before anything is set, so a missing user shows view 3 and never marks the
        // screen as loading.
        if (loading || userId == 0L) {
            if (userId == 0L) {
                viewFlipper.setDisplayedChild(3);
            }
            return;
        }
        loading = true;
        // After two full pages of 50 the next request starts at 100.
        int start = friends.size();
        Call<List<UserBackend>> call = TASK_FOLLOWERS.equals(taskName)
                ? ApiProvider.getInstance().getApi().getFollowers(userId, start, PAGE_SIZE)
                : ApiProvider.getInstance().getApi().getFollowings(userId, start, PAGE_SIZE);
        call.enqueue(new FriendsListCallback(this));
    }

    /**
     * Shows a page of users: appended to those shown, or replacing them. The relationships the
     * backend sends are stored, so the follow toggles show them.
     */
    public static void showFriends(FriendsListActivity activity, List<UserBackend> members, boolean append) {
        // The flag is cleared before the finishing check so it never stays set, even when the
        // screen is closing.
        activity.loading = false;
        if (activity.isFinishing()) {
            return;
        }
        if (!append) {
            activity.friends.clear();
        }
        // A null page counts as empty: nothing is added, and if nothing was held before, view 2
        // shows.
        if (members != null) {
            for (UserBackend member : members) {
                UserRelationship relationship = member.relationship;
                // A relationship is stored only when both it and the user's id are present, but
                // the user is listed either way.
                if (relationship != null && member.getId() != null) {
                    DaoProvider.getUserRelationshipDao().insertOrReplace(new UserRelationship(member.getId(),
                            relationship.getIs_followed_by_me(), relationship.getFollow_requested()));
                }
                activity.friends.add(member);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.viewFlipper.setDisplayedChild(activity.friends.isEmpty() ? 2 : 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One row per user: photo, name, ratings and followers, follow toggle (not for oneself). */
    public class FriendsAdapter extends ArrayAdapter<UserBackend> {
        public FriendsAdapter() {
            // Passes friends itself, not a copy, so the adapter sees each change showFriends
            // makes; the resource 0 is never inflated because getView inflates its own layout.
            super(FriendsListActivity.this, 0, friends);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.followers_item, parent, false);
            UserBackend friend = getItem(position);
            ImageView photo = view.findViewById(R.id.imgUserPhoto);
            TextView name = view.findViewById(R.id.txtUserName);
            TextView counts = view.findViewById(R.id.txtScans);
            ToggleButton follow = view.findViewById(R.id.follow);
            ToggleButton followRequest = view.findViewById(R.id.follow_request);
            // These parts of the shared row layout have no use in this list and are hidden on
            // every bind, recycled rows included.
            view.findViewById(R.id.userType_ImageView).setVisibility(View.GONE);
            view.findViewById(R.id.blocked).setVisibility(View.GONE);
            view.findViewById(R.id.txtIgnore).setVisibility(View.GONE);
            view.findViewById(R.id.txtAllow).setVisibility(View.GONE);

            name.setText(friend.getAlias());
            UserStatistics statistics = friend.statistics;
            // Missing statistics or counts show as 0; a single rating picks the singular string,
            // so 1 and 12 read differently.
            int ratings = statistics != null && statistics.getRatings_count() != null ? statistics.getRatings_count() : 0;
            int followers = statistics != null && statistics.getFollowers_count() != null ? statistics.getFollowers_count() : 0;
            counts.setText(getString(ratings == 1 ? R.string.wine_rating_followers : R.string.wine_ratings_followers,
                    String.valueOf(ratings), String.valueOf(followers)));

            // The placeholder is set first so a recycled row never keeps the previous user's
            // photo; an image location is preferred over an image id.
            photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            if (friend.image != null && !TextUtils.isEmpty(friend.image.getLocation())) {
                Picasso.get().load(ImageUrls.resolve(friend.image.getLocation())).fit()
                        .transform(PicassoHelper.profileImageTransformation).into(photo);
            } else if (!TextUtils.isEmpty(friend.getImage_id())) {
                Picasso.get().load(ImageUrls.resolve(friend.getImage_id())).fit()
                        .transform(PicassoHelper.profileImageTransformation).into(photo);
            }

            // No toggles for the signed-in user; the listeners are cleared too, since the row may
            // be recycled from another user's row.
            if (SessionManager.isCurrentUser(friend)) {
                follow.setVisibility(View.GONE);
                followRequest.setVisibility(View.GONE);
                follow.setOnClickListener(null);
                followRequest.setOnClickListener(null);
            } else {
                FollowHelper.bindFollowButtons(friend, follow, followRequest);
                FollowHelper.bindFollowListener((Runnable) null, friend, follow, followRequest);
            }
            return view;
        }
    }
}
