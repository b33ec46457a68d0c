/*
 * Shows a user's tried wine styles as a single section row. The row holds a nested list of at most
 * three styles, plus a "show N more" link when there are more. The constructor loads the user and
 * the styles from the database. updateStyles later swaps in a new top three, using a DiffUtil pass
 * so the nested list animates only what changed. The nested DiffItemList adapter is created once
 * and shared by every holder this section creates.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import helpers.DbHelper;
import database.DaoProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.decorations.HeaderItemDecoration;
import app.market.adapters.DiffItemList;
import sections.BinderHost;
import sections.SectionAdapter;
import androidx.core.content.ContextCompat;
import app.ui.listeners.ClickActionHandler;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

import market.clicks.WineStyleInfo;
import soltator.web.app.R;

public class TopStylesSection extends SectionAdapter {

    public static class ShowAllHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public final TextView showAllView;

        public ShowAllHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_view);
            showAllView = itemView.findViewById(R.id.show_all);
        }
    }

    /**
     * Two entries count as the same style when their styleId values match. Their contents count as
     * equal when equals returns true. No payload is produced, so a changed item is rebound in
     * full.
     */
    public static class StyleDiffCallback extends DiffUtil.Callback {
        public final List<WineStyleInfo> oldItems;
        public final List<WineStyleInfo> newItems;

        public StyleDiffCallback(List<WineStyleInfo> oldItems, List<WineStyleInfo> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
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
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).styleId == newItems.get(newItemPosition).styleId;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public final FragmentActivity activity;
    public final User user;
    public final long userId;

    public DiffItemList stylesAdapter;
    public boolean hasMore;

    /**
     * Equals the style count minus three, and is negative when there are fewer than three styles.
     * It is read only when hasMore is true.
     */
    public int hiddenCount;

    public TopStylesSection(BinderHost binderHost, FragmentActivity activity, long userId) {
        super(binderHost);

        this.userId = userId;
        this.user = DaoProvider.getUserDao().load(userId);

        List<WineStyleInfo> styles = DbHelper.getTriedStyles(userId);
        this.activity = activity;
        // subList returns a view of styles, not a copy. For 5 styles it covers indices 0 to 2; for
        // 2 styles it covers both.
        List<WineStyleInfo> topStyles = styles.subList(0, Math.min(3, styles.size()));
        stylesAdapter = new DiffItemList(activity, topStyles, userId);
        stylesAdapter.setHasStableIds(true);
        stylesAdapter.objectTypeId = ObjectTypeId.STYLE;

        hasMore = styles.size() > 3;
        // For 5 styles, hasMore is true and hiddenCount is 2.
        hiddenCount = styles.size() - 3;
    }

    @Override
    public int getItemCount() {
        // The section is one row while the nested list has items and disappears when it is empty.
        return stylesAdapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ShowAllHolder holder = new ShowAllHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_achievements, viewGroup, false));

        // The same adapter instance is set on every holder created, so updateStyles changes each
        // of them.
        holder.recyclerView.setAdapter(stylesAdapter);

        View.OnClickListener showAllClickListener = new ClickActionHandler(this, 9);
        holder.showAllView.setOnClickListener(showAllClickListener);

        int headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.section_header_top_height);

        // The header is drawn by an item decoration sized to the section header height, rather
        // than being a row of the nested list.
        HeaderItemDecoration headerDecoration = new HeaderItemDecoration(headerHeight, true, new SectionHeaderProvider(this, holder));
        holder.recyclerView.addItemDecoration(headerDecoration);

        // 1 is DividerItemDecoration.VERTICAL, so dividers are drawn between stacked rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, 1);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.glass_backdrop_divider));

        holder.recyclerView.addItemDecoration(dividerDecoration);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShowAllHolder holder = (ShowAllHolder) viewHolder;

        if (hasMore) {
            // With hiddenCount 2, the plural resource is chosen for a quantity of 2 and the number
            // 2 is formatted into it.
            holder.showAllView.setText(activity.getResources().
                    getQuantityString(R.plurals.show_x_more_styles, hiddenCount, hiddenCount));
        }

        holder.showAllView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    public synchronized void updateStyles(List<WineStyleInfo> topStyles) {
        // Uses the same rule as the constructor. For 4 styles, hasMore is true and hiddenCount is
        // 1.
        hasMore = topStyles.size() > 3;
        hiddenCount = topStyles.size() - 3;
        List<WineStyleInfo> newTopStyles = topStyles.subList(0, Math.min(3, topStyles.size()));
        StyleDiffCallback styleDiffCallback = new StyleDiffCallback(this.stylesAdapter.getItems(), newTopStyles);

        // The diff is calculated while the adapter still holds the old items. Move detection is
        // on, so reordered styles are reported as moves.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(styleDiffCallback, true);

        DiffItemList stylesAdapter = this.stylesAdapter;
        // The adapter's item list is replaced under the adapter's own lock, so other code that
        // locks on it does not see a half-filled list.
        synchronized (stylesAdapter) {
            stylesAdapter.items.clear();
            stylesAdapter.items.addAll(newTopStyles);
        }

        // Updates are dispatched only after the items are replaced, so the adapter binds the new
        // styles when the nested list is notified.
        diffResult.dispatchUpdatesTo(this.stylesAdapter);
    }
}
