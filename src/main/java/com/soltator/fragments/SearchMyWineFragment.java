package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soltator.web.app.R;

public class SearchMyWineFragment extends BaseSearchFragment {
    public LongPressHost host;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement LongPressHost, or this cast throws
        // ClassCastException; the scroll listener uses host without a null check.
        host = (LongPressHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_my_wines_or_soltator_layout1, container, false);
        RecyclerView listView = (RecyclerView) v.findViewById(R.id.listView);
        RelativeLayout searchWine_flipper = (RelativeLayout) v.findViewById(R.id.searchWine_flipper);
        TextView noWineMatchTextView = (TextView) v.findViewById(R.id.no_wine_match_TextView);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including settling back to idle, clears the
                // long-pressed items; the checks skip the reset when nothing is pressed.
                List<View> longPressedItems = host.getLongPressedItems();
                if (longPressedItems != null && longPressedItems.size() > 0 ) {
                    host.resetLongPressedItems(null);
                }
            }
        });

        return v;
    }

    /**
     * Implemented by the activity hosting this fragment; this fragment always passes null to
     * resetLongPressedItems.
     */
    public interface LongPressHost {
        List<View> getLongPressedItems();

        void resetLongPressedItems(View view);
    }
}
