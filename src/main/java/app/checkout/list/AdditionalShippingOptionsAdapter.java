/*
 * Shows a single expandable row saying how many more shipping options one carrier has. The row
 * exists only while the public `expanded` flag is true. The count comes from the public
 * `shippingOptions` list, which is assigned from outside. The row's text view gets its click
 * listener once, when the holder is created.
 */
package app.checkout.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

import sections.BinderHost;
import sections.SectionAdapter;

public class AdditionalShippingOptionsAdapter extends SectionAdapter {
    public final long serviceId;
    public boolean expanded;

    public final Activity activity;
    public List<CarrierService> shippingOptions;

    public AdditionalShippingOptionsAdapter(BinderHost binderHost, Activity activity, long serviceId) {
        super(binderHost);
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdditionalOptionsHolder additionalOptionsHolder = (AdditionalOptionsHolder) holder;
        // Counts the options beyond the first three, so five options give 2 and a null list gives
        // 0; the same number picks the plural form and fills the placeholder.
        int size = shippingOptions != null ? shippingOptions.size() - 3 : 0;
        additionalOptionsHolder.optionsText.setText(activity.getResources().getQuantityString(R.plurals.shipping_extra_options_single_carrier, size, size));
    }

    @Override
    public int getItemCount() {
        // One row while expanded and none otherwise; after changing `expanded`, the caller must
        // tell the adapter so the section updates.
        return expanded ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AdditionalOptionsHolder holder = new AdditionalOptionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_shipping_options, parent, false));
        // The listener is set here, once per holder, not in onBindViewHolder, so a recycled holder
        // keeps the same listener, which is built with this adapter and the value 13.
        holder.optionsText.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 13));
        return holder;
    }

    public static class AdditionalOptionsHolder extends RecyclerView.ViewHolder {
        public final TextView optionsText;

        public AdditionalOptionsHolder(View itemView) {
            super(itemView);
            optionsText = itemView.findViewById(R.id.additional_shipping_options_available);
        }
    }
}
