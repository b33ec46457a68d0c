package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util2.ActionCallbacks;

/** Shown on the cart screen when there is no cart: says so and leads back to the shop. */
public class ShoppingCartEmptyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);
        view.findViewById(R.id.cart_empty_continue).setOnClickListener(v -> {
            ActionCallbacks.openMarket(requireContext());
            requireActivity().finish();
        });
        return view;
    }
}
