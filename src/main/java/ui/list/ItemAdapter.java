/*
 * Splits adapter work into abstract methods that subclasses implement. The nested
 * RecyclerAdapterBridge, built by every ItemAdapter and pointing back to it, is the real
 * RecyclerView.Adapter and forwards each framework callback to its owner. It is bridge, not the
 * ItemAdapter, that is attached to a RecyclerView.
 */
package ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Supplies the items of a {@link androidx.recyclerview.widget.RecyclerView}
 * through an adapter bridge that forwards to this class.
 */
public abstract class ItemAdapter<T extends RecyclerView.ViewHolder> {

    public final RecyclerAdapterBridge<T> bridge;

    public ItemAdapter() {
        bridge = new RecyclerAdapterBridge<>();
        // The back-reference has to be set before the bridge is used, because the forwarding
        // callbacks dereference owner.
        bridge.owner = this;
    }

    public abstract void bindViewHolder(T holder, int position);

    public abstract T createViewHolder(ViewGroup parent, int viewType);

    public abstract int count();

    public abstract int viewType(int position);

    /**
     * -1 equals RecyclerView.NO_ID; subclasses that turn on stable ids through the bridge must
     * return unique ids here.
     */
    public long itemId(int position){
        return -1L;
    }

    public static class RecyclerAdapterBridge<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        /**
         * Set only by the ItemAdapter constructor; a bridge created any other way has a null
         * owner, and its forwarding callbacks throw.
         */
        public ItemAdapter<T> owner;

        @Override
        public int getItemCount() {
            return owner.count();
        }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            return owner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(T holder, int position) {
            owner.bindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return owner.viewType(position);
        }

        @Override
        public long getItemId(int position) {
            return owner.itemId(position);
        }

        @Override
        public void onViewRecycled(T holder) {
            // Only checks that owner is set; no recycling work is passed on.
            Objects.requireNonNull(owner);
        }

        @Override
        public void setHasStableIds(boolean value) {
            super.setHasStableIds(value);
        }
    }

}
