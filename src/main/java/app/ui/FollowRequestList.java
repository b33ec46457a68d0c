package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.market.listeners.FriendListItemAdapter;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import database.DaoProvider;
import friends.FriendActionListener;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * The pending follow requests shown on a profile (the signed-in user's): one FriendListItemAdapter
 * row, with Allow and Ignore, for each user who asked to follow. Whoever shows them gets the loaded
 * items (this section, or none without requests). An allowed row stays and shows the follow button;
 * an ignored one goes.
 */
public final class FollowRequestList extends SectionAdapter implements FriendActionListener {
    /** Gets the items to show. */
    public interface Listener {
        void setItems(Object items);
    }

    public final Context context;
    public final List<FriendListItemAdapter> rows = new ArrayList<>();

    public FollowRequestList(BinderHost host, Context context) {
        super(host);
        this.context = context;
    }

    /** Loads the requests to the signed-in user and hands them to the listener. */
    public void load(final Listener listener) {
        ApiProvider.getInstance().getApi().getFollowRequests(CoreApplication.getAppUserId()).enqueue(new ActivityHolder<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
                if (!response.isSuccessful() || response.body == null) {
                    return;
                }
                rows.clear();
                for (UserBackend user : response.body) {
                    UsersFbFriends friend = FacebookPermissions.toUsersFbFriends(user, null, false);
                    friend.setFollower_request_status(true);
                    rows.add(new FriendListItemAdapter(context, CoreApplication.instance.getPreferences(), friend, FollowRequestList.this));
                }
                listener.setItems(rows.isEmpty() ? new ArrayList<>() : Collections.singletonList(FollowRequestList.this));
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = rows.get(position).getView(LayoutInflater.from(context), old, frame);
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row);
        }
    }

    /** An answered request (Allow): the user follows now (one follower more), and its row shows their new state. */
    @Override
    public void onFriendUpdated(UsersFbFriends friend) {
        UserStatistics mine = DaoProvider.getDaoSession().getUserStatisticsDao().load(CoreApplication.getAppUserId());
        if (mine != null) {
            mine.setFollowers_count(mine.getFollowers_count() + 1);
            DaoProvider.getDaoSession().getUserStatisticsDao().update(mine);
        }
        notifyDataSetChanged();
    }

    /** A declined request (Ignore): the user won't follow, and their row goes. */
    @Override
    public void onFriendUnfollowed(Long soltatorId) {
        rows.removeIf(row -> soltatorId.equals(row.friend.getFriend_soltatorId()));
        notifyDataSetChanged();
    }

    @Override
    public void onFriendSelected(UserBackend friend) {
    }

    @Override
    public void onFriendFollowed(Long soltatorId) {
    }

    @Override
    public void showFollowAllDialog(int count) {
    }
}
