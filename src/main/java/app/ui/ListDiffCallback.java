package app.ui;

import androidx.recyclerview.widget.i_2;

import java.util.List;

public class ListDiffCallback extends i_2.b_2 {
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(ItemListAdapter adapter, List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int e() {
        return oldItems.size();
    }

    @Override
    public int d() {
        return newItems.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Both lists must hold ItemListAdapter.Item elements, or the cast throws
        // ClassCastException.
        return ((ItemListAdapter.Item) oldItems.get(oldItemPosition)).id == ((ItemListAdapter.Item) newItems.get(newItemPosition)).id;
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Compares the content fields of the items at the given old and new positions.
        return ((ItemListAdapter.Item) oldItems.get(oldItemPosition)).content == ((ItemListAdapter.Item) newItems.get(newItemPosition)).content;
    }
}
