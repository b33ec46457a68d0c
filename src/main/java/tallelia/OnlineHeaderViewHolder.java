/*
 * Holder for the online shops header row, exposing its divider, cross and external shop message
 * views for the adapter to adjust.
 */
package tallelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class OnlineHeaderViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public View divider;
    public View cross;
    public View externalShopMessage;

    public OnlineHeaderViewHolder(ViewGroup parent) {
        // The fields are plain View, so only View methods such as visibility or click handlers
        // apply without a cast.
        super(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.buying_option_online_header, parent, false));

        this.divider = itemView.findViewById(R.id.divider);
        this.cross = itemView.findViewById(R.id.cross);
        this.externalShopMessage = itemView.findViewById(R.id.external_shop_message);
    }

}
