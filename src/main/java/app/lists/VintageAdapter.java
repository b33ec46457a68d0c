/*
 * Lists vintages in a RecyclerView on the platform's one-line layout. It keeps its own copy of the
 * list given at construction, so later changes to the caller's list do not show. Each bind writes
 * the row text and attaches a fresh ActionClickListener3 with action 5, carrying this adapter and
 * the row's vintage.
 */
package app.lists;

import android.app.Activity;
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
 * The vintages of the user's log, one a row ("name year"); a tap opens the user's other vintages
 * of that wine (ActionClickListener3 case 5), whose screen answers to {@link #activity}.
 */
public class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.VintageHolder> {
    public final Activity activity;
    public final List<Vintage> vintages = new ArrayList<>();

    public VintageAdapter(Activity activity, List<Vintage> vintages) {
        this.activity = activity;
        // A null list leaves the adapter empty, with zero rows.
        if (vintages != null) {
            this.vintages.addAll(vintages);
        }
    }

    @NonNull
    @Override
    public VintageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VintageHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VintageHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        String year = vintage.getYear();
        // The year is appended after a space only when present. Name "Barolo" with year "2015"
        // shows "Barolo 2015"; a null or empty year shows just "Barolo".
        holder.name.setText(year != null && !year.isEmpty() ? vintage.getName() + " " + year : vintage.getName());
        // Holders are recycled, so the listener is replaced on every bind. A kept old listener
        // would open the vintage the holder showed before.
        holder.itemView.setOnClickListener(new ActionClickListener3(this, vintage, 5));
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    public static class VintageHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public VintageHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the TextView inside simple_list_item_1.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
