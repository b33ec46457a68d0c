/*
 * Shows users as list rows, each built in code as a vertical LinearLayout holding an alias line
 * above a counts line. Binding reads the entry at the position from BaseListAdapter.getItem and
 * fills the texts only when that entry is a UserItem. DIFF_CALLBACK compares User models, matching
 * rows by id and then by alias.
 */
package wl;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;


import app.list.BaseListAdapter;
import soltator.web.app.R;

/**
 * A list of users (friend search results, profiles): each row shows the alias over the numbers
 * of ratings and followers.
 */
public class UserListAdapter extends BaseListAdapter<UserListAdapter.ViewHolder> {
    /** Two users are the same row when their ids match, unchanged when their aliases match too. */
    public static final DiffUtil.ItemCallback<User> DIFF_CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            // A null old id never matches, not even another null id, so users without an id are
            // always treated as different rows.
            return oldItem.getId() != null && oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            // Only the alias decides whether the contents changed; two null aliases count as
            // equal.
            return oldItem.getAlias() != null ? oldItem.getAlias().equals(newItem.getAlias()) : newItem.getAlias() == null;
        }
    };

    /** A user as a row of the list, whatever model it comes from. */
    public interface UserItem extends BaseListAdapter.Item {
        Long getId();

        String getAlias();

        /**
         * These counts pick the plural forms used for the row's second line.
         */
        int getRatingsCount();

        int getFollowersCount();

        UserRelationship getUserRelationship();

        UserVisibility getVisibility();

        WineImage getWineImage();

        UserStatistics getUserStatistics();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView alias;
        public final TextView counts;

        /**
         * The alias view is added before the counts view, so in the vertical row the alias sits on
         * top.
         */
        public ViewHolder(LinearLayout row) {
            super(row);
            alias = new TextView(row.getContext());
            counts = new TextView(row.getContext());
            row.addView(alias);
            row.addView(counts);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The row is created in code and not inflated against the parent, so RecyclerView layout
        // params are set here: full width, with height wrapping the two lines.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = getItem(position);
        // A recycled holder still shows the last user it was bound to, so a non-user entry clears
        // both texts.
        if (!(item instanceof UserItem)) {
            holder.alias.setText("");
            holder.counts.setText("");
            return;
        }
        UserItem user = (UserItem) item;
        holder.alias.setText(user.getAlias());
        android.content.res.Resources res = holder.itemView.getResources();
        int ratings = user.getRatingsCount();
        int followers = user.getFollowersCount();
        // Each count picks a plural form and is also passed as the format argument. For example, 3
        // ratings and 1 follower select the two forms for those quantities, and the results are
        // joined with " · ".
        holder.counts.setText(res.getQuantityString(R.plurals.ratings_plural, ratings, String.valueOf(ratings))
                + " · " + res.getQuantityString(R.plurals.followers_plural, followers, String.valueOf(followers)));
    }
}
