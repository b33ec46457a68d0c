/*
 * Shows a full-size vertical list built in code. onCreateView makes a RecyclerView that fills its
 * parent, gives it a linear layout manager and a fresh VintageBoxAdapter, and keeps both in public
 * fields so subclasses can fill the adapter afterwards.
 */
package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VintageBoxAdapter;

/**
 * A list of vintages to pick from; subclasses fill the adapter with the vintages they query.
 */
public class VintageBoxFragment extends Fragment {
    public VintageBoxAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A new adapter is made each time the view is created, so items put in an earlier adapter
        // are not carried over when the view is rebuilt.
        adapter = new VintageBoxAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
