package app.checkout.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ActionCallbacks;
import app.util2.CartActions;

import checkout.IcePackController;

import com.soltator.checkout.R;

import sections.BinderHost;
import sections.SectionAdapter;

/**
 * Shows zero or one row for the cart's ice pack option. The controller holds the cart id and the
 * callback, creates the holder and binds it, so this adapter only decides whether the row exists.
 */
public class IcePackAdapter extends SectionAdapter {

	public final IcePackController icePackDelegate;

	public IcePackAdapter(BinderHost binderHost, Context context, long cartId, CartActions.CartActionsCallback cartActionsCallback) {
		super(binderHost);
		this.icePackDelegate = new IcePackController(context, cartId, cartActionsCallback);
	}
	// region RecyclerView.Adapter

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IcePackController.IcePackViewHolder icePackViewHolder = (IcePackController.IcePackViewHolder) holder;
		icePackDelegate.bind(icePackViewHolder);
	}

	@Override
	public int getItemCount() {
		// The cart is looked up again on each count. The cases are: ice packs supported but
		// unavailable gives 0 rows, supported and available gives 1, and not supported gives 0.
		if (ActionCallbacks.getCart(icePackDelegate.cartId).supportsIcePack() && icePackDelegate.isIcePackUnavailable()) {
			return 0;
		}
		return ActionCallbacks.getCart(icePackDelegate.cartId).supportsIcePack() ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		return icePackDelegate.onCreateViewHolder(viewGroup, R.layout.item_ice_pack);
	}

	// endregion

}
