package ho;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a super card's deal item: its price line, which PriceCountdownTimer rewrites
 * every tick with the time left of the deal.
 */
public class CountryLoadResult extends RecyclerView.ViewHolder {
    public final TextView priceText;

    public CountryLoadResult(View itemView, TextView priceText) {
        super(itemView);
        this.priceText = priceText;
    }
}
