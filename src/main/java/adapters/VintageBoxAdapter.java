package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import items.VintageItem;
import soltator.web.app.R;

/**
 * Vintages to pick from (the user's correction of which wine they had): one row per vintage. A
 * tap hands the vintage to the screen: to its Listener, or as its result ("VINTAGE_ID",
 * "wine_id", "has_label_scan") when the screen is not one.
 */
public class VintageBoxAdapter extends RecyclerView.Adapter<VintageBoxAdapter.ViewHolder> {

    /** A screen that takes the picked vintage itself. */
    public interface Listener {
        void onVintageSelected(VintageItem item, boolean hasLabelScan);
    }

    public final Activity activity;
    public List<VintageItem> items = new ArrayList<>();
    /** Whether the wine being corrected was scanned (the scan is then corrected too). */
    public boolean hasLabelScan;

    public VintageBoxAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.changewinelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VintageItem item = items.get(position);
        holder.winery.setText(item.wineryName);
        holder.name.setText(item.name);
        holder.region.setText(item.region);
        if (item.image != null) {
            Picasso.get().load(item.image).placeholder(R.drawable.bottle_placeholder).fit().centerInside().into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.bottle_placeholder);
        }
        holder.itemView.setOnClickListener(v -> select(item));
    }

    public void select(VintageItem item) {
        if (activity instanceof Listener) {
            ((Listener) activity).onVintageSelected(item, hasLabelScan);
            return;
        }
        if (activity != null) {
            Intent result = new Intent();
            result.putExtra("VINTAGE_ID", item.vintageId);
            if (item.wineId != null) {
                result.putExtra("wine_id", item.wineId.longValue());
            }
            result.putExtra("has_label_scan", hasLabelScan);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    /** The views of one row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView winery;
        public final TextView name;
        public final TextView region;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wine_image);
            winery = itemView.findViewById(R.id.winery_name);
            name = itemView.findViewById(R.id.wine_name);
            region = itemView.findViewById(R.id.wine_region);
        }
    }
}
