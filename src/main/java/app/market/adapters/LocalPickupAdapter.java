/*
 * Shows one pickup location as a single row in a sectioned list. The adapter keeps the location,
 * inflates one item view, and fills in the address and opening hours when the view is created, so
 * binding has nothing left to set. A tap on the map link goes through OnClickDispatcher, given
 * this adapter and the code 10.
 */
package app.market.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.market.listeners.OnClickDispatcher;
import sections.BinderHost;
import sections.SectionAdapter;
import checkout.CarrierServiceHelper;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

public class LocalPickupAdapter extends SectionAdapter {

    public PickupLocation pickupLocation;
    public Context context;

    public class PickupViewHolder extends RecyclerView.ViewHolder {

        public TextView localPickupInfo;
        public TextView openingHours;
        public TextView showOnMap;

        public PickupViewHolder(View itemView) {
            super(itemView);
            localPickupInfo = itemView.findViewById(R.id.local_pickup_info);
            openingHours = itemView.findViewById(R.id.opening_hours);
            showOnMap = itemView.findViewById(R.id.show_on_map);
        }
    }

    /**
     * pickupLocation must not be null, because onCreateViewHolder reads its hours field directly.
     */
    public LocalPickupAdapter(BinderHost sections, Context ctx, PickupLocation pickupLocation) {
        super(sections);
        this.context = ctx;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only casts the holder: the text was set when the holder was created, and that is enough
        // because getItemCount keeps this section at one row.
        PickupViewHolder holder = (PickupViewHolder) viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_local_pickup_item, parent, false);
        PickupViewHolder holder = new PickupViewHolder(v);
        holder.localPickupInfo.setText(CarrierServiceHelper.formatPickupLocation(pickupLocation));
        holder.openingHours.setText(pickupLocation.hours);
        holder.showOnMap.setOnClickListener(new OnClickDispatcher(this, 10));
        return holder;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
