/*
 * Shows the name of each RegionBackend as a one-line list row. Binding and item count read the
 * public regions list directly, so a caller that replaces or grows it has to notify the adapter.
 */
package xn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/**
 * The sub-regions of a region's page, one name per row; the list grows when "show more" adds the
 * rest (regions).
 */
public class SubRegionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RegionBackend> regions;

    public SubRegionsAdapter(List<RegionBackend> regions) {
        this.regions = regions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(regions.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return regions == null ? 0 : regions.size();
    }
}
