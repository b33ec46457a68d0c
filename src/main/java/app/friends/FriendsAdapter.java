/*
 * Builds the find-friends list as one flat list of rows, rebuilt from the visibility flags, the
 * rankings, the featured users and the searched items each time the row count is asked for. The
 * setters and the helper objects, which hold this adapter, change that state and call
 * notifyDataSetChanged. getItemCount then rebuilds the rows, and getItemViewType and
 * onBindViewHolder read positions from that same list. Text rows are plain strings, user rows are
 * users or FriendItems, and two marker objects stand for the pills row and the loading row.
 */
package app.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.Rank;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.helpers.ItemListAdapter;
import app.helpers.PillsHelper;
import app.helpers.RankingsHelper;
import app.helpers.SearchHelper;
import app.listeners.SocialPillListener;
import app.tasks.MultiCallback;
import app.ui.SocialPillAdapter;
import app.util2.LoginGate;
import app.util2.VintageHelper;
import navigation.Navigator;
import soltator.web.app.R;

/**
 * The find-friends list: the network pills (until a network is picked), a hint, the top users and
 * featured users (while nothing is searched), a "no results" row, the found users with follow
 * buttons (items), and a loading row at the end.
 */
public class FriendsAdapter extends ItemListAdapter {
    /**
     * View types for the rows; any row that is neither a marker nor a String gets TYPE_USER.
     */
    private static final int TYPE_PILLS = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_USER = 3;
    private static final int TYPE_LOADING = 4;

    /** A row of the user list: the user with their statistics. */
    public static class FriendItem extends ItemListAdapter.Item {
        public final User user;

        public FriendItem(User user) {
            // A user without an id gets id 0; the ternary sits inside the super call because that
            // call must come first in the constructor.
            super(user.getId() != null ? user.getId() : 0L, user);
            this.user = user;
        }

        public long getId() {
            return id;
        }

        /**
         * Null when the user has no statistics; bindUser then shows 0 ratings.
         */
        public UserStatistics getStatistics() {
            return user.getUserStatistics();
        }
    }

    /** The row at the end that shows while users are loading. */
    public class LoadingIndicator {
        /**
         * An inner, non-static class, so show and hide can reach this adapter's
         * notifyDataSetChanged; buildRows reads this flag to add the loading row at the end.
         */
        public boolean visible;

        /**
         * Redraws only when the visibility really changes, so repeated show or hide calls cause no
         * extra redraw.
         */
        public void show() {
            if (!visible) {
                visible = true;
                notifyDataSetChanged();
            }
        }

        public void hide() {
            if (visible) {
                visible = false;
                notifyDataSetChanged();
            }
        }
    }

    public final FragmentActivity activity;
    public final SocialPillListener pillListener;
    /**
     * Field initializers run before the constructor body, so these helpers already exist when the
     * constructor calls buildRows, which reads PillsHelper.dismissed and the rankings.
     */
    public final SearchHelper searchHelper = new SearchHelper(this);
    public final PillsHelper pillsHelper = new PillsHelper(this);
    public final RankingsHelper rankingsHelper = new RankingsHelper(this);
    public final LoadingIndicator loadingIndicator = new LoadingIndicator();
    public final List<User> featuredUsers = new ArrayList<>();

    /**
     * Starts false, so the pills row appears only after setPillsVisible(true), and then only while
     * the pills are not dismissed.
     */
    public boolean pillsVisible;
    /** The hint and the top and featured users show until a search or a network replaces them. */
    public boolean hintVisible = true;
    /**
     * Controls the top-users and featured-users sections together.
     */
    public boolean progressVisible = true;
    public boolean noResultsVisible;

    /** What each position shows: a String (text row), a User/FriendItem (user row), or a marker. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Compared by identity in getItemViewType, so no content row can ever match a marker.
     */
    private static final Object PILLS_ROW = new Object();
    private static final Object LOADING_ROW = new Object();

    public FriendsAdapter(FragmentActivity activity, SocialPillListener pillListener) {
        this.activity = activity;
        this.pillListener = pillListener;
        // Runs after activity is set because the hint row, visible by default, takes its text from
        // the activity; with no rankings and no featured users yet, the first list holds just the
        // hint.
        buildRows();
    }

    /**
     * Unlike LoadingIndicator, these setters redraw even when the value does not change.
     */
    public void setPillsVisible(boolean visible) {
        pillsVisible = visible;
        notifyDataSetChanged();
    }

    public void setHintVisible(boolean visible) {
        hintVisible = visible;
        notifyDataSetChanged();
    }

    /** The top and featured users, shown while nothing is searched. */
    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        notifyDataSetChanged();
    }

    public void setNoResultsVisible(boolean visible) {
        noResultsVisible = visible;
        notifyDataSetChanged();
    }

    public void setFeaturedUsers(List<UserBackend> users) {
        // Replaces the featured users instead of appending to them.
        featuredUsers.clear();
        featuredUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<? extends Item> newItems, boolean clear) {
        // Replaces the base class's diff and range updates: items come after a varying number of
        // header rows, so an index in items is not its row position, and a full redraw is used
        // instead.
        if (clear) {
            items = new ArrayList<>(newItems);
        } else {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Redraws the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Order is pills, hint, top users, featured users, no-results text, items, loading. Example:
     * pills shown, two rankings of which one has a null user, one featured user, three items and
     * loading shown gives pills, hint, top title, one ranked user, featured title, one featured
     * user, three items, loading: 10 rows.
     */
    private void buildRows() {
        rows.clear();
        if (pillsVisible && !pillsHelper.dismissed) {
            rows.add(PILLS_ROW);
        }
        if (hintVisible) {
            rows.add(activity.getString(R.string.find_friends_hint));
        }
        if (progressVisible) {
            // The top-users title is added whenever rankings exist, even if none of them has a
            // user.
            if (rankingsHelper.getCount() > 0) {
                rows.add(activity.getString(R.string.top_users));
                for (Rank rank : rankingsHelper.rankings) {
                    if (rank.user != null) {
                        rows.add(rank.user);
                    }
                }
            }
            if (!featuredUsers.isEmpty()) {
                rows.add(activity.getString(R.string.featured_users));
                rows.addAll(featuredUsers);
            }
        }
        if (noResultsVisible) {
            // An empty title (no network named, or no listener) gives the plain message; otherwise
            // the message names the network.
            String title = pillsHelper.getSourceTitle();
            rows.add(title.isEmpty() ? activity.getString(R.string.no_friends_found)
                    : activity.getString(R.string.no_friends_found_in, title));
        }
        rows.addAll(items);
        if (loadingIndicator.visible) {
            rows.add(LOADING_ROW);
        }
    }

    @Override
    public int getItemCount() {
        // Every count request rebuilds rows, so the positions used for view types and binding
        // match the state at the last count.
        buildRows();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row == PILLS_ROW) {
            return TYPE_PILLS;
        }
        if (row == LOADING_ROW) {
            return TYPE_LOADING;
        }
        return row instanceof String ? TYPE_TEXT : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PILLS: {
                // The pills row is a horizontal list nested inside this one, with its own adapter
                // made for each new holder.
                RecyclerView pills = new RecyclerView(parent.getContext());
                pills.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                pills.setAdapter(new SocialPillAdapter(pillListener));
                return new ViewHolder(pills);
            }
            case TYPE_LOADING:
                return new ViewHolder(new ProgressBar(parent.getContext()));
            case TYPE_TEXT: {
                // The root of android.R.layout.simple_list_item_1 is a TextView, so the cast
                // holds.
                TextView text = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new ViewHolder(text);
            }
            default:
                return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_friend_user_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Pills and loading rows match neither branch and bind nothing. For other text rows the
        // listener is set to null, which clears one left on a reused featured-title view.
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
            // The featured users' title opens all of them.
            holder.itemView.setOnClickListener(row.equals(activity.getString(R.string.featured_users))
                    ? v -> activity.startActivity(new android.content.Intent(activity, com.soltator.activities.RecommendedFeaturedUsersActivity.class)) : null);
        } else if (holder instanceof UserViewHolder) {
            // Ranked and featured users come as plain users and are wrapped here; searched items
            // are already FriendItems.
            FriendItem item = row instanceof FriendItem ? (FriendItem) row : new FriendItem((User) row);
            bindUser((UserViewHolder) holder, item);
        }
    }

    private void bindUser(UserViewHolder holder, final FriendItem item) {
        final User user = item.user;
        holder.name.setText(user.getAlias());
        UserStatistics statistics = item.getStatistics();
        // Missing statistics or a null count give 0, which picks the zero plural form and is also
        // the number formatted into it.
        int ratings = statistics != null && statistics.getRatings_count() != null ? statistics.getRatings_count() : 0;
        holder.bio.setText(activity.getResources().getQuantityString(R.plurals.x_ratings, ratings, ratings));
        // Cancels any load still headed for this reused view and shows the placeholder, so a row
        // never keeps the previous user's picture.
        Picasso.get().cancelRequest(holder.image);
        holder.image.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        // Loads a picture only when an image URI can be made from the user's image.
        if (user.getWineImage() != null && VintageHelper.getImageUri(user.getWineImage()) != null) {
            Picasso.get().load(VintageHelper.getImageUri(user.getWineImage()))
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(holder.image);
        }
        final UserRelationship relationship = user.getUserRelationship();
        // Drops the old listener before setChecked, so setting the state for this user does not
        // fire a listener left from an earlier binding.
        holder.follow.setOnCheckedChangeListener(null);
        // A request to a private user waits for their answer: "Requested…".
        boolean requested = relationship != null && relationship.getFollow_requested();
        // Checked both for a pending request and for an existing follow.
        holder.follow.setChecked(requested || relationship != null && relationship.getIs_followed_by_me());
        if (requested) {
            holder.follow.setText(R.string.requested_with_ellipsis);
        }
        holder.follow.setOnClickListener(v -> {
            // Needs a signed-in user; MultiCallback flips the relationship and queues the action.
            LoginGate.requireLogin(activity, new MultiCallback(relationship, item));
            // Redraws every row after handing the action to the gate.
            notifyDataSetChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            // Users with a null or 0 id open nothing.
            if (user.getId() != null && user.getId() != 0L) {
                Navigator.openUserProfile(activity, user.getId());
            }
        });
    }

    /** A user row (layout find_friend_user_item). */
    public static class UserViewHolder extends ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView bio;
        public final CompoundButton follow;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Views come from the find_friend_user_item layout by id.
            image = itemView.findViewById(R.id.user_image);
            name = itemView.findViewById(R.id.user_name);
            bio = itemView.findViewById(R.id.user_bio);
            follow = itemView.findViewById(R.id.follow_button);
        }
    }
}
