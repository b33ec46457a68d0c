/*
 * Keeps the address finder's current suggestions in a list that the adapter owns, and shows each
 * one's display text in a stock one-line row. setItems replaces the whole list and redraws it. The
 * tap listener is attached to each holder once, when the holder is created.
 */
package com.soltator.checkout.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener2;

/**
 * The address finder's suggestions, one row of display text each. A tap is handled by
 * ActionClickListener2 (kind 11) for the screen that listener wraps.
 */
public class AddressSuggestionAdapter extends RecyclerView.Adapter<AddressSuggestionAdapter.SuggestionHolder> {
    /**
     * This is the adapter's own list. setItems refills it instead of keeping the caller's list, so
     * later changes to that list show only after setItems is called again.
     */
    public final List<AddressWSPayload> items = new ArrayList<>();
    /** A UiEventListener whose target is the address finder. */
    public final Object listener;

    public AddressSuggestionAdapter(Object listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the rows, leaving zero items. notifyDataSetChanged redraws every row
     * rather than animating single changes.
     */
    public void setItems(List<AddressWSPayload> suggestions) {
        items.clear();
        if (suggestions != null) {
            items.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuggestionHolder holder = new SuggestionHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        // This is set once per holder and not in onBindViewHolder, because a recycled holder is
        // bound again to other positions.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, 11));
        return holder;
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        // A null display_text leaves the row blank.
        holder.text.setText(items.get(position).display_text);
    }

    /** A suggestion row. */
    public static class SuggestionHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SuggestionHolder(View itemView) {
            super(itemView);
            // text1 is the single TextView in android.R.layout.simple_list_item_1.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
