/*
 * Shows search items as checkable rows and keeps each row's check state in the item itself.
 * setItems replaces the whole list and gives every item a new ResultCallback built from this
 * adapter and the item as its state listener. A row tap flips the item through setChecked and then
 * sets the row's check mark from the item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.ResultCallback;
import searchitems.SearchItem;

/**
 * Search results the user can check, one row each; checking or unchecking one tells the listener,
 * with the number of results shown (through the item's state listener, ResultCallback).
 */
public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ViewHolder> {

    /** Told when a result is checked or unchecked. */
    public interface Listener {
        void onItemToggled(SearchItem item, int itemCount);
    }

    public final List<SearchItem> items = new ArrayList<>();
    public final Listener listener;

    public ResultsAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<SearchItem> newItems) {
        items.clear();
        for (SearchItem item : newItems) {
            // Items passed again get a fresh callback, replacing whatever state listener they had.
            item.stateListener = new ResultCallback(this, item);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchItem item = items.get(position);
        holder.text.setText(item.title);
        holder.text.setChecked(item.checked);
        holder.itemView.setOnClickListener(v -> {
            // Reads item.checked after setChecked, so the row shows the state the item ended with;
            // the row is updated in place rather than rebound.
            item.setChecked(!item.checked);
            holder.text.setChecked(item.checked);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Depends on the platform multiple-choice layout, whose text1 view is a
            // CheckedTextView.
            text = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
