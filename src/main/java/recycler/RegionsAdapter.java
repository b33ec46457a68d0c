/*
 * Shows each WineStyleInfo entry of the list as a plain TextView row with the name and, when
 * positive, the score. A tap starts the region detail activity by class name, passing the entry's
 * styleId as "object_id". The constructor keeps the caller's list reference, so the row count and
 * the bound rows follow that list as it is when read.
 */
package recycler;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;
import java.util.Locale;

import market.clicks.WineStyleInfo;

/**
 * A user's regions (name and average score) on the taste profile; a tap opens the region's page.
 */
public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.ViewHolder> {
    /**
     * The activity is named by a string, not a class reference; setClassName with a Context
     * resolves it within the activity's own package.
     */
    private static final String REGION_DETAIL_ACTIVITY = "com.soltator.marketsection.activities.RegionDetailActivity";

    public final FragmentActivity activity;
    public final List<WineStyleInfo> regions;
    public final long userId;
    /** What the rows are (regions here). */
    public ObjectTypeId objectType;

    public RegionsAdapter(FragmentActivity activity, List<WineStyleInfo> regions, long userId) {
        this.activity = activity;
        this.regions = regions;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WineStyleInfo region = regions.get(position);
        // A score of 3.84 for "Rioja" shows "Rioja  3.8" with the locale's decimal sign; a score
        // of 0 or less shows the name alone.
        holder.name.setText(region.score > 0
                ? String.format(Locale.getDefault(), "%s  %.1f", region.name, region.score) : region.name);
        // Each bind replaces the listener, so a recycled row opens the region it now shows, not an
        // earlier one.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClassName(activity, REGION_DETAIL_ACTIVITY);
            intent.putExtra("object_id", region.styleId);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    /** A region's row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
