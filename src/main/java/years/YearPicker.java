/*
 * Shows vintage years as fixed-width boxes over its own copy of the given vintages. The selection
 * is an index in selected, changed either by select(id) or by a tap, and each change redraws every
 * box. A tap also reports the chosen vintage to the listener.
 */
package years;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * A horizontal row of a wine's vintage years ("N.V." for a non-vintage), one box each
 * (year_box_width wide); a tap selects a year and tells the listener.
 */
public class YearPicker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onYearSelected(Vintage vintage);
    }

    public final List<Vintage> vintages = new ArrayList<>();
    public final Listener listener;
    public int selected = RecyclerView.NO_POSITION;

    public YearPicker(List<Vintage> vintages, Listener listener) {
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not shift positions.
        this.vintages.addAll(vintages);
        this.listener = listener;
    }

    /** The selected box, or null when none is. */
    public Integer getSelectedPosition() {
        // This rejects NO_POSITION (-1) and indices outside the list. For example, selected 5 with
        // 3 vintages gives null.
        return selected >= 0 && selected < vintages.size() ? selected : null;
    }

    public void select(long vintageId) {
        for (int i = 0; i < vintages.size(); i++) {
            // The Long id is unboxed to compare it with the long argument, and null ids are
            // skipped. When no id matches, the selection and the display stay as they were.
            if (vintages.get(i).getId() != null && vintages.get(i).getId() == vintageId) {
                selected = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public Vintage getSelectedVintage() {
        Integer position = getSelectedPosition();
        return position != null ? vintages.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView box = new TextView(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(
                parent.getResources().getDimensionPixelSize(R.dimen.year_box_width), ViewGroup.LayoutParams.MATCH_PARENT));
        box.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView box = (TextView) holder.itemView;
        Vintage vintage = vintages.get(position);
        String year = vintage.getYear();
        // A null, empty or "0" year shows the non-vintage text.
        box.setText(year == null || year.isEmpty() || "0".equals(year)
                ? box.getContext().getString(R.string.non_vintage) : year);
        // Only the selected box is bold and fully opaque; every other box is drawn at half alpha.
        box.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        box.setAlpha(position == selected ? 1f : 0.5f);
        box.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, because the
            // holder may have moved since. NO_POSITION, which covers a holder being removed, is
            // ignored.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selected = clicked;
            // A full redraw is needed so the box that was selected before loses its bold.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onYearSelected(vintages.get(clicked));
            }
        });
    }
}
