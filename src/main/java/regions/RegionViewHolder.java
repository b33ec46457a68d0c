package regions;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;

/**
 * A row showing a region; a tap opens the region's page.
 */
public class RegionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public Region region;

    public RegionViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new market.clicks.ActionClickListener(this, 9));
    }
}
