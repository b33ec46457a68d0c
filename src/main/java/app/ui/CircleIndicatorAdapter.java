/*
 * Draws count dots in a RecyclerView and marks one as selected. setSelectedPosition moves the mark
 * by rebinding only the old and new dots.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The dots under a row of pages: one per page, the current page's dot drawn as selected.
 */
public class CircleIndicatorAdapter extends RecyclerView.Adapter<CircleIndicatorAdapter.DotHolder> {
    public final int itemLayout;
    public final int selectedDrawable;
    public final int defaultDrawable;
    public final int count;
    /**
     * Starts at 0, so the first dot is marked until told otherwise.
     */
    public int selectedPosition;

    public CircleIndicatorAdapter(int itemLayout, int selectedDrawable, int defaultDrawable, int count) {
        this.itemLayout = itemLayout;
        this.selectedDrawable = selectedDrawable;
        this.defaultDrawable = defaultDrawable;
        this.count = count;
    }

    public static class DotHolder extends RecyclerView.ViewHolder {
        public final ImageView dot;

        public DotHolder(View itemView) {
            super(itemView);
            // The cast requires itemLayout's root view to be an ImageView.
            dot = (ImageView) itemView;
        }
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both rebinds are needed: the old dot must lose the selected drawable and the new one
        // must gain it. When the positions are equal, the same dot is rebound twice.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DotHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        holder.dot.setImageResource(position == selectedPosition ? selectedDrawable : defaultDrawable);
    }
}
