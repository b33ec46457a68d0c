/*
 * Handles ice pack actions for one cart in the carts overview by reaching the hosting fragment
 * through the adapter's view. Both callbacks cast that view to ShoppingCartsOverviewFragment, so
 * the adapter must have been built with that fragment as its view.
 */
package app.market.adapters;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.util2.CartActions;

import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

public class CartActionsListener implements CartActions.CartActionsCallback {

    public final ShoppingCartsAdapter adapter;
    /**
     * The cart this listener was created for. Every callback acts on this cart, not on whatever
     * the row shows later.
     */
    public final CartBackend cart;

    public CartActionsListener(ShoppingCartsAdapter adapter, CartBackend cart) {
        this.adapter = adapter;
        this.cart = cart;
    }

    @Override
    public void onIcePackInfoRequested() {
        Fragment frag = ((ShoppingCartsOverviewFragment) adapter.view);
        long cartId = this.cart.id;
        Intent intent = new Intent(frag.getActivity(), IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        // The fragment, not its activity, starts the screen, so the result for request code 1006
        // comes back to the fragment's onActivityResult.
        frag.startActivityForResult(intent, 1006);
    }

    @Override
    public void onIcePackSelected(boolean deleteDisabled) {
        // Forwards progress changes and the updated cart from the accept call straight to the
        // fragment.
        CartActions.CartActionsListener2 listener = new CartActions.CartActionsListener2() {
            @Override
            public void showProgress() {
                ((ShoppingCartsOverviewFragment) adapter.view).showProgress();
            }

            @Override
            public void hideProgress() {
                ((ShoppingCartsOverviewFragment) adapter.view).hideProgress();
            }

            @Override
            public void updateCart(CartBackend cart) {
                ((ShoppingCartsOverviewFragment) adapter.view).updateCart(cart);
            }
        };
        // deleteDisabled is passed through to the accept call unchanged.
        CartActions.acceptIcePack(adapter.activity, listener, cart, deleteDisabled);
    }
}
