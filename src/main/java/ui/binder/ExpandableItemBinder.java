/*
 * Shows one of two filter lists, chosen by the alternate-mode flag, as checkable rows and keeps
 * check state in the FilterItem objects themselves. The constructor starts on the primary list and
 * then calls setAlternateMode, which swaps visibleItems and carries check marks across by matching
 * id. A row click updates the checked flags, refreshes the adapter and passes the clicked item to
 * the change listener. Unless showAll is set, only the first three visible items become rows.
 */
package ui.binder;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FilterItem;
import app.util2.StringUtils;

import filters.FilterCategory;

import java.util.List;

import sections.BinderHost;
import sections.SectionAdapter;

import soltator.web.app.R;

/**
 * Binder for {@link FilterItem}
 */
public class ExpandableItemBinder extends SectionAdapter
{
    public final BinderHost owner;
    public final List<FilterItem> primaryItems;
    public final List<FilterItem> secondaryItems;
    /**
     * Always points at primaryItems or secondaryItems, never a copy, so check changes land in that
     * list's own items.
     */
    public List<FilterItem> visibleItems;
    public FilterCategory changeListener;
    public boolean multiSelect;
    public boolean showAll = false;
    /**
     * Icon height in dp; null leaves the height as wrap content.
     */
    public Integer imageHeight;
    public boolean alternateMode;

    // Constructor
    public ExpandableItemBinder(BinderHost owner, List<FilterItem> primaryItems, List<FilterItem> secondaryItems, boolean multiSelect, FilterCategory changeListener, boolean alternateMode)
    {
        super(owner);
        this.owner = owner;
        this.multiSelect = multiSelect;
        this.changeListener = changeListener;
        this.primaryItems = primaryItems;
        // Set before setAlternateMode because that method returns early when the flag is
        // unchanged; with alternateMode false this is the only assignment.
        this.visibleItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.setAlternateMode(alternateMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        ExpandableItemBinder.ItemViewHolder holder = new ExpandableItemBinder.ItemViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_element, parent, false));
        holder.itemView.setOnClickListener(v ->
        {
            // Unselect other items if this is single selection
            if (!multiSelect)
            {
                for (FilterItem item : visibleItems)
                {
                    item.checked = false;
                }
            }

            // Flip checked state of this item
            FilterItem item = visibleItems.get(adapter.getItemIndex(holder.getAdapterPosition()));
            item.checked = !item.checked;

            // The whole list is refreshed because single selection may have unchecked any other
            // row.
            adapter.notifyDataSetChanged();
            changeListener.onFilterChanged(item);
        });
        return holder;
    }

    // Get the item count; collapsed lists show at most three items
    @Override
    public int getItemCount()
    {
        // Example: five visible items with showAll false give min(5, 3) = 3 rows, and two items
        // give 2.
        return showAll ? visibleItems.size() : Math.min(visibleItems.size(), 3);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ExpandableItemBinder.ItemViewHolder holder = (ExpandableItemBinder.ItemViewHolder) viewHolder;
        FilterItem item = visibleItems.get(position);
        holder.divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        if (item.count > 0)
        {
            // Appends the count in parentheses, coloured with the hex form of a colour resource
            // through an HTML font tag; a count of zero or less shows the bare title.
            holder.label.setText(Html.fromHtml(item.title + " <font color=" + StringUtils.getHexString(holder.itemView.getContext(), R.color.smoke_backdrop) + ">(" + item.count + ")" + "</font>"));
        }
        else
        {
            holder.label.setText(item.title);
        }
        // An icon drawable takes precedence over a resource id; with neither set, the image view
        // is left as it is.
        if (item.icon != null)
        {
            holder.icon.setImageDrawable(item.icon);
        }
        else if (item.iconRes != null)
        {
            holder.icon.setImageResource(item.iconRes);
        }
        // Set image size
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // Converts dp to pixels with the screen metrics, e.g. 24 dp at density 2.0 gives 48 px.
        params.height = imageHeight != null ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeight, holder.itemView.getContext().getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.label.setChecked(item.checked);
    }

    // View holder
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final CheckedTextView label;
        public final ImageView icon;
        public final View divider;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
            icon = itemView.findViewById(com.facebook.R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * For every source item, finds the first target item with an equal id and copies its checked
     * flag; target items with no match keep their state.
     */
    public final void copySelections(List<FilterItem> source, List<FilterItem> target)
    {
        for (FilterItem sourceItem : source)
        {
            for (FilterItem targetItem : target)
            {
                if (sourceItem.id.equals(targetItem.id))
                {
                    targetItem.checked = sourceItem.checked;
                    break;
                }
            }
        }
    }

    public void setAlternateMode(boolean alternateMode)
    {
        if (this.alternateMode == alternateMode)
        {
            return;
        }

        this.alternateMode = alternateMode;
        visibleItems = alternateMode ? secondaryItems : primaryItems;
        // Copies from the list that was visible before the swap into the one now visible, so
        // selections survive the mode change.
        copySelections(alternateMode ? primaryItems : secondaryItems, visibleItems);
        adapter.notifyDataSetChanged();
    }
}
