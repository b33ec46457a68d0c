/*
 * Shows the summary of one cart through CartActions.CartSummaryPresenter in a plain vertical
 * layout, binding the cart that ActionCallbacks holds for the id from the arguments; onCartChanged
 * binds it again when the changed id matches.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util2.ActionCallbacks;
import app.util2.CartActions;

/**
 * One shopping cart's totals (the cart of argument "ARG_SHOPPING_CART_ID", as stored in
 * ActionCallbacks); redrawn when that cart changes.
 */
public class ShoppingCartFragment extends Fragment {
    public static final String ARG_SHOPPING_CART_ID = "ARG_SHOPPING_CART_ID";

    public long cartId;
    public CartActions.CartSummaryPresenter summary;

    /**
     * Keeping the id in the arguments lets onCreateView read it back after the fragment is
     * recreated.
     */
    public static ShoppingCartFragment newInstance(long cartId) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SHOPPING_CART_ID, cartId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the id falls back to 0.
        cartId = getArguments() != null ? getArguments().getLong(ARG_SHOPPING_CART_ID, 0L) : 0L;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        summary = new CartActions.CartSummaryPresenter(inflater.getContext(), root);
        summary.bind(ActionCallbacks.getCart(cartId), false);
        return root;
    }

    /** A cart changed: redraws when it is this one. */
    public void onCartChanged(Long changedCartId) {
        // Before the view exists, summary is null and nothing happens. The Long is unboxed for the
        // comparison, so ids compare by value, not by reference.
        if (summary == null || changedCartId == null || changedCartId != cartId) {
            return;
        }
        summary.bind(ActionCallbacks.getCart(cartId), false);
    }
}
