/*
 * Shows a fixed list of vintages in a RecyclerView, one platform simple_list_item_1 row each. Each
 * row holds the vintage's name, plus its year when it has one. The list is copied once at
 * construction. Binding sets the row text and a click listener that carries the holder and the
 * vintage.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener3;

/**
 * The vintages of a comparison, one a row; a tap starts logging that vintage
 * (ActionClickListener3 case 12).
 */
public class VintageComparisonAdapter extends RecyclerView.Adapter<VintageComparisonAdapter.VintageComparisonViewHolder> {
    /**
     * The adapter's own list, filled once, so later changes to the caller's list do not affect the
     * rows.
     */
    public final List<Vintage> vintages = new ArrayList<>();

    public VintageComparisonAdapter(List<Vintage> vintages) {
        // A null list leaves the adapter empty rather than failing.
        if (vintages != null) {
            this.vintages.addAll(vintages);
        }
    }

    @NonNull
    @Override
    public VintageComparisonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VintageComparisonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VintageComparisonViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        String year = vintage.getYear();
        // A null or empty year gives just the name; for example, name "Reserva" with year "2016"
        // shows "Reserva 2016", while year "" shows "Reserva".
        holder.name.setText(year != null && !year.isEmpty() ? vintage.getName() + " " + year : vintage.getName());
        // A new listener is set on each bind, so a recycled row never keeps the previous vintage.
        holder.itemView.setOnClickListener(new ActionClickListener3(holder, vintage, 12));
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    public static class VintageComparisonViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public VintageComparisonViewHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the TextView id inside the platform row layout inflated in
            // onCreateViewHolder.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
