/*
 * Holder for the show-all-online-shops row, which sets the not-available notice and wires the
 * external shops button at construction.
 */
package tallelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.TalleLiaActivity;

import soltator.web.app.R;

public class ShowAllOnlineShopsViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public ShowAllOnlineShopsViewHolder(ViewGroup parent, final TalleLiaActivity.TalleLiaAdapter adapterReference) {
        super(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.buying_option_show_all_online_shops, parent, false));

        // The notice is visible only when adapterReference.outer.f2 is empty.
        itemView.findViewById(R.id.vintage_not_available_on_soltator)
                .setVisibility(adapterReference.outer.f2.size() != 0 ? View.GONE : View.VISIBLE);

        // Click handling is given to a listener built from this holder, the adapter and 8.
        itemView.findViewById(R.id.show_external_shops)
                .setOnClickListener(new com.stripe.android.view.a_2(this, adapterReference, 8));
    }

}
