/*
 * Lists shopping carts, each row holding a nested list built from an ItemListAdapter with a cart
 * info band at index 0 and an ice pack band at index 1. onCreateViewHolder builds that nested list
 * and the button listeners once per row. onBindViewHolder swaps the cart into the bands, wires the
 * ice pack controller and sets button visibility. The adapter also serves as the progress and
 * cart-update listener for cart actions, forwarding each call to its view, which must be a
 * ShoppingCartsOverviewFragment for the casts to hold.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import sections.ItemListAdapter;
import app.tweets.ClickHandler;
import app.ui.CartAdapter;
import sections.SectionAdapter;
import app.util2.ActionCallbacks;
import app.util2.CartActions;
import app.util2.ScreenSource;
import cart.upsell.CartInfoBand;
import cart.upsell.CartUpsellingBand;
import cart.upsell.IcePackBand;
import checkout.IcePackController;

import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

public class ShoppingCartsAdapter extends RecyclerView.Adapter implements CartActions.CartActionsListener2 {
    /**
     * getItemCount reads its size, so it must be set before the list asks for rows.
     */
    public List<CartBackend> carts;
    /**
     * Held as the marker interface but cast to ShoppingCartsOverviewFragment wherever it is used.
     */
    public CartsOverviewView view;
    public final FragmentActivity activity;

    public ShoppingCartsAdapter(FragmentActivity activity, List<CartBackend> carts,
                                CartsOverviewView view) {
        this.activity = activity;
        this.carts = carts;
        this.view = view;
    }

    @Override
    public void showProgress() {
        ((ShoppingCartsOverviewFragment) view).showProgress();
    }

    @Override
    public void hideProgress() {
        ((ShoppingCartsOverviewFragment) view).hideProgress();
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public void updateCart(CartBackend cart) {
        ((ShoppingCartsOverviewFragment) view).updateCart(cart);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) holder;
        if (carts != null) {
            CartBackend cart = carts.get(position);
            if (cart != null) {
                ItemListAdapter adapter = (ItemListAdapter) cartViewHolder.recyclerView.getAdapter();
                // Relies on the section order fixed in onCreateViewHolder: index 0 is the
                // CartInfoBand and index 1 is the IcePackBand.
                CartInfoBand cartInfo = (CartInfoBand) adapter.getItem(0);
                cartInfo.cart = cart;
                // The info band's adapter is told to redraw after its cart is replaced.
                cartInfo.adapter.notifyDataSetChanged();

                IcePackBand iceband = (IcePackBand) adapter.getItem(1);
                // A new controller is made on every bind and bound to this cart through a fresh
                // CartActionsListener, so ice pack actions target the cart the row currently
                // shows.
                if (cart.supportsIcePack()) {
                    CartActionsListener listener = new CartActionsListener(this, cart);
                    iceband.controller = new IcePackController(activity, cart.id, listener);
                    iceband.enabled = true;
                } else {
                    iceband.enabled = false;
                }

                // Checkout shows only for a valid cart.
                cartViewHolder.checkoutButton.setVisibility(cart.valid ? View.VISIBLE : View.GONE);

                // Continue shows only when the merchant exists and is not hidden, the cart is
                // visible and continue is available. Any failed check hides it.
                if (cart.merchant != null && !cart.merchant.hidden && ActionCallbacks.isCartVisible(cart)) {
                    if (CartActions.isContinueAvailable(cart)) {
                        cartViewHolder.continueButton.setVisibility(View.VISIBLE);
                    } else {
                        cartViewHolder.continueButton.setVisibility(View.GONE);
                    }
                } else {
                    cartViewHolder.continueButton.setVisibility(View.GONE);
                }

                CartUpsellingBand.showTotalSavings(cart, activity, cartViewHolder.totalSavings);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CartViewHolder cartViewHolder = new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_carts_overview_item, parent, false));

        final ItemListAdapter adapter = new ItemListAdapter();
        // Nested content is tagged with the cart overview screen source, and this adapter is
        // handed to CartAdapter as well.
        final CartAdapter cartAdapter = new CartAdapter(activity, activity.getSupportFragmentManager(), this, null, ScreenSource.CART_OVERVIEW, null, null);
        final CartInfoBand cartInfoBand = new CartInfoBand(adapter, activity, null, null, ScreenSource.CART_OVERVIEW, cartAdapter);
        cartInfoBand.showHeader = true;
        cartInfoBand.enabled = true;
        adapter.sections.add(cartInfoBand);
        SectionAdapter iceBand = new IcePackBand(adapter);
        // The ice band starts disabled and is enabled in onBindViewHolder only for carts that
        // support ice packs.
        iceBand.enabled = false;
        adapter.sections.add(iceBand);

        cartViewHolder.recyclerView.setAdapter(adapter);

        cartViewHolder.checkoutButton.setOnClickListener(v -> {
            // The cart is looked up from the holder's position at click time, so a reused holder
            // acts on the cart it currently shows.
            CartBackend cart = carts.get(cartViewHolder.getAdapterPosition());
            if (cart != null) {
                checkout.CheckoutHelper.addToCart(activity, cart.id, null);
            }
        });
        cartViewHolder.continueButton.setOnClickListener(new ClickHandler(this, cartViewHolder, 13));

        return cartViewHolder;
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView checkoutButton;
        public final TextView continueButton;
        public final TextView totalSavings;

        public CartViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recycler_view);
            checkoutButton = itemView.findViewById(R.id.checkout);
            continueButton = itemView.findViewById(R.id.continue_button);
            totalSavings = itemView.findViewById(R.id.cart_total_savings);
        }
    }

    /**
     * Marker with no methods. The casts to the fragment carry the actual calls.
     */
    public interface CartsOverviewView {
    }
}
