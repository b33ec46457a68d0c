package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items that have an id and a content value (ListDiffCallback diffs them:
 * same id = same item, same content = unchanged).
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Item> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** One item: its identity and its content. */
    public static class Item {
        public final long id;
        public final Object content;

        public Item(long id, Object content) {
            this.id = id;
            this.content = content;
        }
    }
}
