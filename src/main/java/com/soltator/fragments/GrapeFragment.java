/*
 * Lists grapes in a ListView and narrows them by search. Each change of the search text builds a
 * GrapeFilter and asks the host's callback for matching grapes, then replaces the adapter with a
 * new one over that list. The host must implement GrapeSelectCallback, which onAttach enforces. A
 * tap hands the tapped grape to that callback.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.Locale;

import app.ui.GrapeSelectAdapter;
import soltator.web.app.R;

/**
 * The grapes to pick from, with an A-Z fast scroll and a search box that narrows the list by
 * name; a tap selects or unselects a grape. The host activity is the GrapeSelectCallback.
 */
public class GrapeFragment extends Fragment {

    /** Which grapes to list: those whose name contains the text typed (all for none). */
    public static class GrapeFilter {
        public final String query;

        public GrapeFilter(String query) {
            // Normalises once so matching is a plain substring test: null becomes "", and "
            // Merlot " becomes "merlot".
            this.query = query != null ? query.trim().toLowerCase(Locale.getDefault()) : "";
        }

        public boolean matches(Grape grape) {
            // && binds tighter than ||, so an empty query accepts every grape, even one with a
            // null name. Otherwise null names never match, and "merlot" matches a grape named
            // "Merlot Noir".
            return query.isEmpty() || grape.getName() != null
                    && grape.getName().toLowerCase(Locale.getDefault()).contains(query);
        }
    }

    public GrapeSelectAdapter.GrapeSelectCallback callback;
    public ListView listView;
    public EditText searchInput;
    public GrapeSelectAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing here means callback is non-null for the rest of the fragment's life.
        if (!(context instanceof GrapeSelectAdapter.GrapeSelectCallback)) {
            throw new ClassCastException(context + " must implement GrapeSelectCallback");
        }
        callback = (GrapeSelectAdapter.GrapeSelectCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grape, container, false);
        listView = view.findViewById(R.id.grape_list);
        searchInput = view.findViewById(R.id.grape_search);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Reads from the adapter current at click time, so the position indexes the
                // filtered list shown.
                callback.onGrapeSelected((Grape) adapter.getItem(position));
                // Redraws the rows after the callback has run.
                adapter.notifyDataSetChanged();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and rebuilds the adapter each time.
                showGrapes(new GrapeFilter(s.toString()));
            }
        });
        // The empty query shows the full list first.
        showGrapes(new GrapeFilter(null));
        return view;
    }

    public void showGrapes(GrapeFilter filter) {
        // Needs callback from onAttach and listView from onCreateView, so it works only once the
        // view exists.
        adapter = new GrapeSelectAdapter(requireContext(), callback.getFilteredGrapes(filter), callback);
        listView.setAdapter(adapter);
    }
}
