/*
 * Supplies a section with at most one tappable "show all" row. The row appears or disappears with
 * the visible flag, and taps go to the shared clickListener.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShowAllAdapter extends sections.SectionAdapter {

    public View.OnClickListener clickListener;
    /**
     * Atomic so it can be flipped from another thread; changing it does not by itself notify the
     * adapter to redraw.
     */
    public AtomicBoolean visible = new AtomicBoolean(true);

    public ShowAllAdapter(sections.BinderHost host) {
        super(host);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind, since the row's inflated layout carries no per-item data.
        ShowAllViewHolder showAllViewHolder = (ShowAllViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // One row while visible, none when hidden.
        return visible.get() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder = new ShowAllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_show_all, parent, false));
        // The listener is read only when a holder is created, so clickListener must be set before
        // the row is first built; a later assignment does not reach holders that already exist.
        viewHolder.itemView.setOnClickListener(clickListener);
        return viewHolder;
    }

    public static class ShowAllViewHolder extends RecyclerView.ViewHolder {

        public ShowAllViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
