package ho;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** A merchant row of the all-merchants list: its logo (the shared element into its shop) and name. */
public class MerchantViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public MerchantViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.merchant_logo);
        name = itemView.findViewById(R.id.merchant_name);
    }
}
