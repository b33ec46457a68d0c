package holders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

/**
 * A row of the shipping options (item_shipping_option): the carrier service's radio, name,
 * delivery estimate and price, and the chosen pickup point of a relay service.
 */
public class ShippingOptionViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton radio;
    public final TextView title;
    public final TextView estimate;
    public final TextView price;
    public final TextView pickupLocationText;

    public ShippingOptionViewHolder(View itemView) {
        super(itemView);
        radio = itemView.findViewById(R.id.radio);
        title = itemView.findViewById(R.id.title);
        estimate = itemView.findViewById(R.id.estimate);
        price = itemView.findViewById(R.id.price);
        pickupLocationText = itemView.findViewById(R.id.pickup_location_text);
        // The whole row takes the tap.
        radio.setClickable(false);
    }
}
