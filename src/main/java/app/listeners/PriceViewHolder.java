package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

import soltator.web.app.R;

/**
 * A wine row with the price views VintageListAdapter.bindVintagePrice fills: the shop price,
 * the average price line and the sold-out label.
 */
public class PriceViewHolder extends RecyclerView.ViewHolder {
    public final FancyPriceView priceView;
    public final TextView averagePriceText;
    public final TextView soldOutText;

    public PriceViewHolder(View itemView) {
        super(itemView);
        priceView = itemView.findViewById(R.id.fancy_price);
        averagePriceText = itemView.findViewById(R.id.average_price);
        soldOutText = itemView.findViewById(R.id.sold_out);
    }
}
