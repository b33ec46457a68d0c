package app.checkout.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

import sections.BinderHost;
import sections.SectionAdapter;

/**
 * Provides one fixed header row above the shipping options, inflated from a layout with no data to
 * bind.
 */
public class ShippingOptionsHeaderAdapter extends SectionAdapter {

	public ShippingOptionsHeaderAdapter(final BinderHost binderHost) {
		super(binderHost);
	}

	// region RecyclerView.Adapter

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Nothing is bound, since the header layout carries no per-row data.
		ShippingOptionsHeaderHolder viewHolder = (ShippingOptionsHeaderHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		final ShippingOptionsHeaderHolder holder = new ShippingOptionsHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_options_header, parent, false));
		return holder;
	}

	@Override
	public int getItemCount() {
		// The header section always has exactly one row.
		return 1;
	}

	// endregion

	public class ShippingOptionsHeaderHolder extends RecyclerView.ViewHolder {

		/**
		 * The holder is a non-static inner class, so each instance keeps a reference to the
		 * adapter that created it.
		 */
		public ShippingOptionsHeaderHolder(final View itemView) {
			super(itemView);
		}
	}
}
