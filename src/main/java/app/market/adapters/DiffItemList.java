package app.market.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;

import market.clicks.WineStyleInfo;
import soltator.web.app.R;
import tallelia.WineStyleViewHolder;

/**
 * The styles, regions or grapes of a taste profile (WineStyleInfo rows): name, the user's ratings
 * and average, and the level reached. Rows open their detail screen for the signed-in user's own
 * profile. items is replaced in place by the callers (under this adapter's lock) and diffed with
 * DiffCallback.
 */
public class DiffItemList extends RecyclerView.Adapter<DiffItemList.ItemViewHolder> {
    public final List<WineStyleInfo> items = new ArrayList<>();
    /** True for the "tried" tab (rated entries). */
    public final boolean tried;
    public Activity activity;
    public long userId;
    public ObjectTypeId objectTypeId;
    /** Like mode shows the user's liking rather than the level reached. */
    public boolean likeMode;
    /** On the user's own list: the type whose top entry wears the badge (null: none). */
    public ObjectTypeId highlightType;

    public DiffItemList(boolean tried) {
        this.tried = tried;
    }

    public DiffItemList(Activity activity, List<WineStyleInfo> items, long userId) {
        this.tried = true;
        this.activity = activity;
        this.userId = userId;
        this.items.addAll(items);
    }

    public synchronized List<WineStyleInfo> getItems() {
        return new ArrayList<>(items);
    }

    /** The entry at a position; null outside the list. */
    public synchronized WineStyleInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The same as getItem (the section headers read it under this name). */
    public WineStyleInfo getItemAt(int position) {
        return getItem(position);
    }

    public WineStyleInfo itemAt(int position) {
        return getItem(position);
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        WineStyleInfo item = getItemAt(position);
        return item != null ? item.styleId : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_style_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        Class<?> detail = ObjectTypeId.REGION.equals(objectTypeId) ? RegionDetailActivity.class
                : ObjectTypeId.STYLE.equals(objectTypeId) || objectTypeId == null ? StyleDetailActivity.class : null;
        if (activity != null && detail != null && userId == CoreApplication.getAppUserId()) {
            view.setOnClickListener(new CardClickListener(this, holder, new Intent(activity, detail)));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        WineStyleInfo item = getItemAt(position);
        if (item == null) {
            return;
        }
        WineStyleViewHolder views = holder.views;
        views.nameView.setText(item.name);
        views.iconView.setVisibility(View.GONE);
        views.badgeView.setVisibility(highlightType != null && highlightType.equals(objectTypeId) && position == 0
                ? View.VISIBLE : View.GONE);
        if (item.ratingsCount > 0) {
            views.subtitleView.setVisibility(View.VISIBLE);
            views.subtitleView.setText(TextUtils.getRatingString(item.score) + "  "
                    + views.subtitleView.getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
        } else {
            views.subtitleView.setVisibility(View.GONE);
        }
        WineStyleLevel level = likeMode || !ObjectTypeId.STYLE.equals(objectTypeId) ? null : item.findStyleLevel();
        if (level != null) {
            views.progressLabel.setVisibility(View.VISIBLE);
            views.progressBar.setVisibility(View.VISIBLE);
            views.progressLabel.setText(level.getName());
            views.progressBar.setProgress(Math.min(100, item.ratingsCount));
        } else {
            views.progressLabel.setVisibility(View.GONE);
            views.progressBar.setVisibility(View.GONE);
        }
    }

    /** A taste profile row. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final WineStyleViewHolder views;

        public ItemViewHolder(View itemView) {
            super(itemView);
            views = new WineStyleViewHolder(itemView);
        }
    }

    /** Diffs two lists of entries: same entry by id, same content by equality. */
    public static class DiffCallback extends DiffUtil.Callback {
        public final List<WineStyleInfo> newItems;
        public final List<WineStyleInfo> oldItems;

        public DiffCallback(List<WineStyleInfo> newItems, List<WineStyleInfo> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).styleId == newItems.get(newItemPosition).styleId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            WineStyleInfo a = oldItems.get(oldItemPosition);
            WineStyleInfo b = newItems.get(newItemPosition);
            return a.ratingsCount == b.ratingsCount && a.score == b.score
                    && (a.name == null ? b.name == null : a.name.equals(b.name));
        }
    }
}
