/*
 * Shows every shopping cart as a row in a list backed by the shared static list
 * ActionCallbacks.carts, which the adapter reads directly rather than keeping its own copy.
 * onCreateView builds a CartActionsListener2 that forwards progress and cart updates back into
 * this fragment, and that listener is handed to each CartActions call made here (ice pack
 * acceptance and item price or quantity changes). A returned cart replaces the entry with the same
 * id in the shared list, and only that row is refreshed. onResume removes carts that have no
 * items, refreshes the shared data and redraws the list. Between onStart and onStop the fragment
 * is registered on EventBus, so IntHolderI and CartPriceHolder events reach it on the main thread.
 */
package com.soltator.marketsection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapters.ShoppingCartsAdapter;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.holder.CartPriceHolder;
import app.holder.IntHolderI;

import helpers.TextViewConfigurer;

import java.util.ArrayList;
import java.util.Iterator;

import market.clicks.ActionClickListener;
import listeners.PhotoMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.CartActions;
import app.util2.ActionCallbacks;

public class ShoppingCartsOverviewFragment extends Fragment implements ShoppingCartsAdapter.CartsOverviewView {
    public static final int DEFAULT_POSITION = 0;
    public ShoppingCartsAdapter adapter;
    public TextView merchantsTextView;
    public View progressContainer;
    /**
     * Created in onCreateView, so CartActions calls made before the view exists would receive
     * null.
     */
    public CartActions.CartActionsListener2 cartListener;

    /**
     * The host activity cast in onAttach; onResume uses it to report that no carts remain.
     */
    public PhotoMode callbacks;

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Saves the cart, then looks for an entry with the same id in the shared list. For example,
     * with carts [A(id 5), B(id 9)], an update for id 9 replaces position 1 and calls
     * notifyItemChanged(1). If no id matches, the list and the adapter are left as they are.
     */
    public void updateCart(CartBackend cart) {
        ActionCallbacks.saveCart(cart);
        CartBackend oldCart = null;

        for (CartBackend currentCart : ActionCallbacks.carts) {
            if(currentCart.id == cart.id) {
                oldCart = currentCart;
                break;
            }
        }

        if (oldCart != null){
            int oldCartPos = ActionCallbacks.carts.indexOf(oldCart);
            ActionCallbacks.carts.set(oldCartPos, cart);
            adapter.notifyItemChanged(oldCartPos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result with data whose ice pack flag is true, under the same request
        // code 1006 and extras that UpsellingFragment uses for IcePackInfoActivity. A missing cart
        // id falls back to -1 and is ignored.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("ARG_ICE_PACK_ACCEPTED") && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                long extraCartId = data.getLongExtra("ARG_SHOPPING_CART_ID", -1);
                if (extraCartId != -1) {
                    CartBackend selectedCart = ActionCallbacks.getCart(extraCartId);
                    CartActions.acceptIcePack(getActivity(), cartListener, selectedCart, true);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement PhotoMode, or attaching fails with a ClassCastException
        // carrying the activity's name.
        try {
            callbacks = (PhotoMode) getActivity();
        }
        catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);

        cartListener = new CartActions.CartActionsListener2() {
            @Override
            public void showProgress() {
                ShoppingCartsOverviewFragment.this.showProgress();
            }

            @Override
            public void hideProgress() {
                ShoppingCartsOverviewFragment.this.hideProgress();
            }

            @Override
            public void updateCart(CartBackend cart) {
                ShoppingCartsOverviewFragment.this.updateCart(cart);
            }
        };

        merchantsTextView = root.findViewById(R.id.merchants_text_view);
        RecyclerView cartsRecyclerView = root.findViewById(R.id.carts_recycler_view);
        progressContainer = root.findViewById(R.id.progressBarContainer);
        // Runs before the adapter is built, so the count it shows comes from the list as it stands
        // before refresh.
        updateMerchantsText();

        cartsRecyclerView.setNestedScrollingEnabled(false);
        // Refreshes before the adapter is created, so the adapter starts out holding the current
        // shared list.
        ActionCallbacks.refresh();
        adapter = new ShoppingCartsAdapter(getActivity(), ActionCallbacks.carts, this);
        cartsRecyclerView.setAdapter(adapter);

        TextView infoTextView = root.findViewById(R.id.info_text_view);

        TextView goToTextView = root.findViewById(R.id.go_to_text_view);
        goToTextView.setOnClickListener(new ActionClickListener(this, 0));

        TextViewConfigurer.configure(getContext(), null, infoTextView, goToTextView, false);
        return root;
    }

    /**
     * Points the adapter back at the shared list and redraws every row, because the event does not
     * say which cart changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolderI event) {
        adapter.carts = ActionCallbacks.carts;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The count is taken before empty carts are removed below. When it is zero, the whole view
        // is hidden and the host is told through onCartsEmpty.
        int carts = ActionCallbacks.getCount();
        if (carts == 0) {
            getView().setVisibility(View.GONE);
            callbacks.onCartsEmpty();
        }

        // Drops carts whose item list is null or empty. Removal goes through the iterator because
        // removing from the list inside a for-each throws ConcurrentModificationException. The
        // lock only excludes code that also synchronizes on ActionCallbacks.class.
        synchronized (ActionCallbacks.class) {
            Iterator<CartBackend> iterator = ActionCallbacks.carts.iterator();
            while (iterator.hasNext()) {
                CartBackend c = iterator.next();
                ArrayList<CartItemBackend> items = c.items;
                if (items == null || items.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        ActionCallbacks.refresh();
        updateMerchantsText();
        adapter.carts = ActionCallbacks.carts;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing while the fragment has no activity. The cart count both picks the plural form
     * and fills the number, so 1 cart gives the singular text and 3 carts give the plural text
     * with 3.
     */
    public final void updateMerchantsText() {
        if (getActivity() != null) {
            String merchantsText = getActivity().getResources().getQuantityString(R.plurals.shopping_carts_overview_merchants_plural,
                                                                                  ActionCallbacks.carts.size(),
                                                                                  ActionCallbacks.carts.size());
            merchantsTextView.setText(merchantsText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Finds the cart that holds an item with the priced item's id, skipping null carts and carts
     * with no item list. If no cart matches, no update is sent. The update goes through
     * cartListener, so progress and the returned cart come back to this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartPriceHolder priceHolder) {
        CartBackend cart = null;

        for (CartBackend c : ActionCallbacks.carts) {
            if (c == null || c.items == null) {
                continue;
            }

            for (CartItemBackend item : c.items) {
                if (item.id == priceHolder.cartItem.id) {
                    cart = c;
                    break;
                }
            }
        }

        if (cart != null) {
            CartActions.updateItem(getActivity(), cartListener, cart.id, priceHolder.cartItem, priceHolder.price, priceHolder.quantity);
        }
    }
}
