/*
 * Row holder for the merchant count and sort option line, keeping its three text views after
 * inflating the layout.
 */
package tallelia;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class MerchantCountViewHolder extends RecyclerView.ViewHolder {

    public final TextView merchantCount;
    public final TextView sortBy;
    public final TextView sortByOption;

    public MerchantCountViewHolder(ViewGroup parent) {
        // The layout is inflated against the parent without attaching, because RecyclerView adds
        // the view itself.
        super(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.buying_option_merchant_count_and_sorting_option, parent, false));

        this.merchantCount = (TextView) itemView.findViewById(R.id.merchant_count);
        this.sortBy = (TextView) itemView.findViewById(R.id.sort_by);
        this.sortByOption = (TextView) itemView.findViewById(R.id.sort_by_option);

    }
}
