/*
 * Shows a paged list of users as cards and appends one loading row after the last user while the
 * loading state is RUNNING. PagedListAdapter's own count covers only users, so getItemCount,
 * getItemViewType and setLoading each add the loading row on top of super.getItemCount().
 * setLoading notifies just the insertion or removal of that single row when the RUNNING status
 * flips.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Objects;

import state.LoadingState;
import tallelia.UserViewHolder;
import soltator.web.app.R;

/**
 * The paged featured users as cards (RecommendedFeaturedUsersActivity's grid), with a full-width
 * loading row (view type 0) at the end while a page loads.
 */
public class FeaturedUsersAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_USER = 1;

    /**
     * Users match by id; a matched card is redrawn only when the alias differs, so changes to
     * other fields keep the card as drawn.
     */
    public static final DiffUtil.ItemCallback<User> DIFF = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return Objects.equals(oldItem.getAlias(), newItem.getAlias());
        }
    };

    public final FragmentActivity activity;
    public LoadingState loadingState;

    public FeaturedUsersAdapter(FragmentActivity activity) {
        super(DIFF);
        this.activity = activity;
    }

    /** Shows or hides the loading row. */
    public void setLoading(LoadingState state) {
        // Only a flip of the RUNNING status notifies; a change between two non-running states, or
        // from RUNNING to RUNNING, sends nothing.
        boolean wasLoading = isLoading();
        loadingState = state;
        boolean loading = isLoading();
        int userCount = super.getItemCount();
        if (wasLoading && !loading) {
            notifyItemRemoved(userCount);
        } else if (!wasLoading && loading) {
            notifyItemInserted(userCount);
        }
    }

    public boolean isLoading() {
        return loadingState == LoadingState.RUNNING;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (isLoading() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is the position right after the users, and only while loading; e.g. 20
        // users plus loading give 21 rows, and position 20 is TYPE_LOADING.
        return isLoading() && position == super.getItemCount() ? TYPE_LOADING : TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.item_search_loading_row, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new UserViewHolder(inflater.inflate(R.layout.find_friend_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            // A paged list returns null for a placeholder not loaded yet; that card is left as it
            // was.
            User user = getItem(position);
            if (user != null) {
                ((UserViewHolder) holder).bind(activity, this::notifyDataSetChanged, user, null);
            }
        }
    }
}
