/*
 * Holder for one online offer row, keeping its divider, the left and right symbol views, and the
 * price, price message and seller text views.
 */
package tallelia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class OnlineItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the same value, 0, as VIEW_TYPE in the other holders of this package, so the value
     * alone does not tell these row kinds apart.
     */
    public static final int VIEW_TYPE = 0;

    public final View divider;
    public final TextView symbolLeft;
    public final TextView price;
    public final TextView symbolRight;
    public final TextView priceMessage;
    public final TextView soldBy;

    public OnlineItemViewHolder(ViewGroup parent) {
        super(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.buying_option_online_item, parent, false));

        // Each view is looked up once here, and the casts throw if a layout id points at a view
        // that is not a TextView.
        this.divider = itemView.findViewById(R.id.divider);
        this.symbolLeft = (TextView) itemView.findViewById(R.id.symbol_left);
        this.price = (TextView) itemView.findViewById(R.id.price);
        this.symbolRight = (TextView) itemView.findViewById(R.id.symbol_right);
        this.priceMessage = (TextView) itemView.findViewById(R.id.price_message);
        this.soldBy = (TextView) itemView.findViewById(R.id.sold_by);

    }
}
