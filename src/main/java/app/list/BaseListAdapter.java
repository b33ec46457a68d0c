package app.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items delivered page by page: the first page replaces the items, later
 * pages are appended.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** One row of the list. */
    public interface Item {
    }

    public final List<Item> items = new ArrayList<>();

    /** Shows these items: instead of the current ones when reset, else after them. */
    public void setItems(List<? extends Item> newItems, boolean reset) {
        if (reset) {
            items.clear();
        }
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
