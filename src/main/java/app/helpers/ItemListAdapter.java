package app.helpers;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.ListDiffCallback;

/**
 * A list adapter over Items (an id and the content shown); replacing the items animates the
 * difference (ListDiffCallback), appending inserts at the end.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One row: id tells rows apart, content is what the row shows. */
    public static class Item {
        public final long id;
        public final Object content;

        public Item(long id, Object content) {
            this.id = id;
            this.content = content;
        }
    }

    /** A row view; its clicks go to onItemClick. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public List<Item> items = new ArrayList<>();

    /** Replaces the items (clear) or appends them. */
    public void setItems(List<? extends Item> newItems, boolean clear) {
        if (clear) {
            List<Item> old = items;
            items = new ArrayList<>(newItems);
            DiffUtil.calculateDiff(new ListDiffCallback(this, old, items), true).dispatchUpdatesTo(this);
        } else {
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    /** A row was clicked; nothing happens by default. */
    public void onItemClick(View view) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
