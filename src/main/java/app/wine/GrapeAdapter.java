/*
 * Binds a list of Grape objects to plain TextView rows, one row for each grape in list order. Each
 * bind sets the grape's name and a fresh click listener that gets the holder and that grape.
 */
package app.wine;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.ui.ActionClickListener2;

/**
 * The grapes of a wine on its page; a tap opens the grape's page (ActionClickListener2 kind 3).
 */
public class GrapeAdapter extends RecyclerView.Adapter<GrapeAdapter.GrapeViewHolder> {
    public final List<Grape> grapes;

    public GrapeAdapter(List<Grape> grapes) {
        this.grapes = grapes;
    }

    @Override
    public GrapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Wrapping content both ways keeps each row only as wide and as tall as the grape's name.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GrapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GrapeViewHolder holder, int position) {
        Grape grape = grapes.get(position);
        holder.name.setText(grape.getName());
        // The listener is rebuilt on every bind, so a recycled row acts on the grape it is showing
        // now.
        holder.itemView.setOnClickListener(new ActionClickListener2(holder, grape, 3));
    }

    @Override
    public int getItemCount() {
        return grapes.size();
    }

    /** A grape's row: its name. */
    public static class GrapeViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public GrapeViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
