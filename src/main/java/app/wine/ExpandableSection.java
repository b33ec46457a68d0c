package app.wine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ActionClickListener2;

/**
 * A section of a wine page that shows its first rows and all of them once a row is tapped
 * (ActionClickListener2 kind 4 forwards the tap to onItemClicked).
 */
public class ExpandableSection {
    public final List<CharSequence> items;
    public final int collapsedCount;
    public boolean expanded;
    public final ItemAdapter adapter = new ItemAdapter();

    public ExpandableSection(List<CharSequence> items, int collapsedCount) {
        this.items = items;
        this.collapsedCount = collapsedCount;
    }

    /** A tapped row expands the section, or collapses it again. */
    public void onItemClicked(View row) {
        expanded = !expanded;
        adapter.notifyDataSetChanged();
    }

    /** The section's rows. */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        public final ExpandableSection this$0 = ExpandableSection.this;

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, 4));
        }

        @Override
        public int getItemCount() {
            return expanded ? items.size() : Math.min(collapsedCount, items.size());
        }

        /** One row. */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
