/*
 * Tells DiffUtil how an old and a new list of ItemListAdapter.Item entries relate. Two entries are
 * the same item when their id fields compare equal with ==, and unchanged when their content
 * fields do. Both lists are kept as given, and every element must be an ItemListAdapter.Item,
 * otherwise the casts throw ClassCastException. The adapter argument is not stored.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.helpers.ItemListAdapter;

public class ListDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(ItemListAdapter adapter, List oldItems, List newItems) {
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
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((ItemListAdapter.Item) oldItems.get(oldItemPosition)).id == ((ItemListAdapter.Item) newItems.get(newItemPosition)).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame has already matched.
        return ((ItemListAdapter.Item) oldItems.get(oldItemPosition)).content == ((ItemListAdapter.Item) newItems.get(newItemPosition)).content;
    }
}
