/*
 * Handles a tap on a list row, picking the action by kind. Kind 4 reads the tapped row's region
 * from a RegionListAdapter and opens RegionDetailActivity, passing the region's styleId as
 * "object_id".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.RegionDetailActivity;

import app.market.adapters.RegionListAdapter;

/**
 * Row taps of the region list; kind 4: a region that has subregions opens its detail sheet.
 */
public class ListItemClickHandler implements View.OnClickListener {
    /**
     * Typed as Object and cast per kind, so kind 4 needs a RegionListAdapter here or the cast
     * throws.
     */
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final ViewGroup parent;
    public final int kind;

    public ListItemClickHandler(Object adapter, RecyclerView.ViewHolder holder, ViewGroup parent, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                RegionListAdapter regionListAdapter = (RegionListAdapter) adapter;
                // The position is read at tap time, so rows inserted or moved since binding are
                // accounted for. NO_POSITION while the row is being removed or laid out makes the
                // tap a no-op.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                RegionListAdapter.RegionItem item = regionListAdapter.getItem(position);
                Intent intent = new Intent(parent.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", item.region.styleId);
                parent.getContext().startActivity(intent);
                return;
            }
            default:
                // Any kind other than 4 throws, so each new kind needs its own case.
                throw new IllegalArgumentException("No click action " + kind + " for " + adapter);
        }
    }
}
