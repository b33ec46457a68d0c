/*
 * Shows a flat list of region rows in three layouts: a country header, a region that has
 * subregions, and a plain region, chosen from each RegionItem's kind through RegionTypes.typeOf.
 * setItems fills two parallel lists, items for what is shown and allItems alongside it, and
 * removeItems trims both at the same positions. Row ids come from the region's styleId so
 * RecyclerView can track rows across changes, and RegionDiffCallback uses the same id to match old
 * and new lists. When attached, the adapter keeps the list and adds two item decorations. It also
 * prepares a smooth scroller that snaps targets to the start.
 */
package app.market.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener3;
import app.listeners.ActionClickListener4;
import app.listeners.ListItemClickHandler;
import market.clicks.WineStyleInfo;
import app.regions.RegionTypes;

import com.google.android.material.chip.Chip;
import com.soltator.marketsection.R;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by localId. If two regions share a localId, the later one in the constructor list
     * replaces the earlier.
     */
    public final Map<Long, WineStyleInfo> regionsById = new HashMap<>();
    public final List<RegionItem> allItems = new ArrayList<>(100);
    /**
     * Both lists start with room for 100 entries and must stay position-aligned, since removeItems
     * removes the same index from each.
     */
    public List<RegionItem> items = new ArrayList<>(100);

    public RecyclerView recyclerView;

    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_REGION_HEADER = 1;
    private static final int VIEW_TYPE_REGION = 2;

    /**
     * LinearSmoothScroller treats -1 as snap-to-start, so a row scrolled to lands at the top edge.
     * Before use, it needs a target position and a layout manager to start it.
     */
    public final RecyclerView.SmoothScroller layoutManager;

    public RegionListAdapter(Context context, List<WineStyleInfo> regions) {
        for (WineStyleInfo region : regions) {
            regionsById.put(region.localId, region);
        }
        // Stable ids let RecyclerView tie views and animations to getItemId rather than to
        // positions.
        setHasStableIds(true);
        
        layoutManager = new androidx.recyclerview.widget.LinearSmoothScroller(context) {
            @Override public int getVerticalSnapPreference() {
                return -1;
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Decorations draw over the list in the order added, so RegionHeaderDecoration paints on
        // top of what StickyHeaderDecoration draws.
        recyclerView.addItemDecoration(new StickyHeaderDecoration());
        recyclerView.addItemDecoration(new RegionHeaderDecoration());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionItem item = getItem(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                RegionHeaderViewHolder viewHolder = (RegionHeaderViewHolder) holder;
                bindHeader(holder.itemView.getContext(), item, viewHolder.regionsIn, viewHolder.count);
                break;
            case VIEW_TYPE_REGION_HEADER:
                RegionWithSubregionsViewHolder regionWithSubsItemViewHolder = (RegionWithSubregionsViewHolder) holder;
                bindRegionDetails(holder.itemView.getContext(),
                        item,
                        regionWithSubsItemViewHolder.name,
                        regionWithSubsItemViewHolder.subRegions,
                        regionWithSubsItemViewHolder.ratings,
                        regionWithSubsItemViewHolder.notYetRated,
                        regionWithSubsItemViewHolder.avgRating);
                break;
            case VIEW_TYPE_REGION:
                RegionViewHolder regionItemViewHolder = (RegionViewHolder) holder;
                // Plain region rows pass null for the subregion view, which makes
                // bindRegionDetails skip that part.
                bindRegionDetails(holder.itemView.getContext(),
                        item,
                        regionItemViewHolder.name,
                        null, // no subregions for the children
                        regionItemViewHolder.ratings,
                        regionItemViewHolder.notYetRated,
                        regionItemViewHolder.avgRating);
                break;
        }
    }

    /**
     * Builds the country row. The localized title is parsed as HTML so markup in the string
     * resource shows as styled text, the flag for region.label goes at the start edge, and the
     * count shows subregionCount.
     */
    public static void bindHeader(Context context, RegionItem item, TextView regionsIn, TextView count) {
        Spanned title = Html.fromHtml(context.getString(R.string.regions_in_x, item.region.name));
        regionsIn.setText(title);
        regionsIn.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, item.region.label), null, null,
                null);

        count.setText(context.getString(R.string._count, item.subregionCount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // default comes first but still covers VIEW_TYPE_HEADER and any unknown type, all
            // inflated as a country row.
            default:
                RecyclerView.ViewHolder headerViewHolder = new RegionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
                headerViewHolder.itemView.setOnClickListener(new ActionClickListener3(this, headerViewHolder, 16));
                return headerViewHolder;
            case VIEW_TYPE_REGION_HEADER:
                // Both region layouts use item_region. Only this one listens on the subregions
                // text, in addition to the whole-row click.
                RecyclerView.ViewHolder subRegionViewHolder = new RegionWithSubregionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
                subRegionViewHolder.itemView.setOnClickListener(new ListItemClickHandler(this, subRegionViewHolder, parent, 4));
                ((RegionWithSubregionsViewHolder) subRegionViewHolder).subRegions.setOnClickListener(new ActionClickListener4(this, subRegionViewHolder, parent, 3));
                return subRegionViewHolder;
            case VIEW_TYPE_REGION:
                RecyclerView.ViewHolder viewHolder = new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
                viewHolder.itemView.setOnClickListener(new ActionClickListener(this, viewHolder, parent, 0));
                return viewHolder;
        }
    }

    /**
     * Recycled holders keep their earlier visibility, so each view here is set both ways on every
     * bind.
     */
    public final void bindRegionDetails(Context context,
                                   RegionItem item,
                                   TextView name,
                                   TextView subRegions,
                                   TextView ratings, TextView notYetRated, Chip avgRating) {
        // Set the subregion text
        if (subRegions != null) {
            // Example: a subregionCount of 3 picks the plural form for 3 and passes 3 as its
            // format argument. A count of 0 or less hides the text.
            if (item.subregionCount > 0) {
                subRegions.setVisibility(View.VISIBLE);
                subRegions.setText(context.getResources().getQuantityString(R.plurals.show_x_subregions, item.subregionCount, item.subregionCount));
            } else {
                subRegions.setVisibility(View.GONE);
            }
        }

        // With no ratings (a count of 0 or less), only the not-yet-rated text is visible and the
        // score chip is hidden.
        if (item.region.ratingsCount > 0) {
            ratings.setText(context.getResources().getQuantityString(R.plurals.x_ratings, item.region.ratingsCount, item.region.ratingsCount));
            ratings.setVisibility(View.VISIBLE);
            notYetRated.setVisibility(View.GONE);
            avgRating.setText(TextUtils.getRatingString(item.region.score));
            avgRating.setVisibility(View.VISIBLE);
        } else {
            ratings.setVisibility(View.GONE);
            notYetRated.setVisibility(View.VISIBLE);
            avgRating.setVisibility(View.GONE);
        }

        name.setText(item.region.name);
    }

    /**
     * Synchronized with getItemCount, getItemId and setItems on this adapter. A position outside
     * items throws IndexOutOfBoundsException.
     */
    public synchronized RegionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the numberOfItems entries right after position top. Each removal shifts the rest
     * down, so removing index top + 1 repeatedly takes them in order. Example: top 4 with 3 items
     * removes the old entries 5, 6 and 7 and keeps 4. Nothing is notified here, so the caller must
     * report the removal to the RecyclerView.
     */
    public final void removeItems(int top, int numberOfItems) {
        for (int i = 0; i < numberOfItems; i++) {
            allItems.remove(top + 1);
            items.remove(top + 1);
        }
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public synchronized long getItemId(int position) {
        // Two items with the same styleId would get the same stable id.
        return getItem(position).region.styleId;
    }

    @Override
    public int getItemViewType(int position) {
        RegionItem item = getItem(position);
        // typeOf 1 maps to the subregion layout, 2 to the plain region layout, and any other value
        // to the country header.
        int type = RegionTypes.typeOf(item.kind);
        switch (type) {
            case 1:
                return VIEW_TYPE_REGION_HEADER;
            case 2:
                return VIEW_TYPE_REGION;
        }
        return VIEW_TYPE_HEADER;
    }

    /**
     * Copies the given elements into both lists rather than keeping the passed list, so later
     * changes to itemList do not show here. No notify is issued.
     */
    public synchronized void setItems(List<RegionItem> itemList) {
        allItems.clear();
        items.clear();
        allItems.addAll(itemList);
        items.addAll(itemList);
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public Chip avgRating;
        public TextView ratings;
        public TextView notYetRated;
        public RegionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            avgRating = itemView.findViewById(R.id.avg_rating);
            ratings = itemView.findViewById(R.id.ratings);
            notYetRated = itemView.findViewById(R.id.not_yet_rated);
        }
    }

    public static class RegionWithSubregionsViewHolder extends RecyclerView.ViewHolder {
        public TextView subRegions;

        public TextView name;
        public Chip avgRating;
        public TextView ratings;
        public TextView notYetRated;

        public RegionWithSubregionsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            avgRating = itemView.findViewById(R.id.avg_rating);
            ratings = itemView.findViewById(R.id.ratings);
            notYetRated = itemView.findViewById(R.id.not_yet_rated);
            subRegions = itemView.findViewById(R.id.sub_regions);
        }
    }

    public static class RegionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView regionsIn;
        public TextView count;
        
        public RegionHeaderViewHolder(View itemView) {
            super(itemView);
            regionsIn = itemView.findViewById(R.id.regions_in);
            count = itemView.findViewById(R.id.count);
        }
    }

    /**
     * One row of the list. kind selects the layout, parent is the row whose region name
     * RegionHeaderDecoration shows for this one, and subregionCount feeds the header and subregion
     * texts.
     */
    public static class RegionItem {
        public final int kind;
        public final RegionItem parent;
        public final int subregionCount;
        public int sortOrder;
        public WineStyleInfo region;

        public RegionItem(int kind, long id, RegionItem parent, int subregionCount, WineStyleInfo region) {
            this.kind = kind;
            this.parent = parent;
            this.subregionCount = subregionCount;
            this.region = region;
        }
    }

    /**
     * The constructor takes the new list first and the old list second, the reverse of the old/new
     * order its methods use.
     */
    public static class RegionDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        public final List<RegionItem> newItems;
        public final List<RegionItem> oldItems;

        public RegionDiffCallback(List<RegionItem> newItems, List<RegionItem> oldItems) {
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
            return oldItems.get(oldItemPosition).region.styleId == newItems.get(newItemPosition).region.styleId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // RegionItem declares no equals, so this compares identity: contents match only when
            // both lists hold the same object.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // A null payload makes RecyclerView rebind changed rows in full.
            return null;
        }
    }

}
