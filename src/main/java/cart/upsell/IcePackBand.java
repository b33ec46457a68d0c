package cart.upsell;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionCallbacks;
import checkout.IcePackController;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * The ice pack choice of a cart in a list of sections (one row, through its controller); no row
 * without a controller or for carts that take no ice pack.
 */
public class IcePackBand extends SectionAdapter {
    public IcePackController controller;

    public IcePackBand(BinderHost host) {
        super(host);
    }

    /** The cart changed (ice pack added or taken off). */
    public void updateCart(CartBackend cart) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        CartBackend cart = controller != null ? ActionCallbacks.getCart(controller.cartId) : null;
        return cart != null && cart.supportsIcePack() && !controller.isIcePackUnavailable() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return controller.onCreateViewHolder(parent, R.layout.item_ice_pack);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        controller.bind((IcePackController.IcePackViewHolder) holder);
    }
}
