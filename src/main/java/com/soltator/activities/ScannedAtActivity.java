package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.lapism.searchview.SearchView;
import com.soltator.jsonModels.PlaceBackend;

import java.util.List;

import app.listeners2.UiEventListener;
import app.network2.ApiProvider;
import app.util2.PlaceStore;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Where a wine was bought, online: the places near the user are fetched from the backend (also on
 * each submitted search), stored locally and listed as on the offline screen; a tapped suggestion
 * is searched again.
 */
public class ScannedAtActivity extends ScannedAtOfflineActivity {
    /** This screen's id in the scanned-at flow. */
    public static final int SCREEN_ID = 0;

    /** The suggestion last picked in the search view. */
    public String selectedQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestionAdapter.a = new UiEventListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    placeAdapter.filterPlaces(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                suggestionAdapter.f(query);
                placeAdapter.filterPlaces(query);
                loadNearbyPlaces(query);
                searchView.i();
                return true;
            }
        });
        loadNearbyPlaces(null);
    }

    /** Asks the backend for places near the last known position matching the query (null: all). */
    public void loadNearbyPlaces(final String query) {
        String latLng = latitude != null && longitude != null ? latitude + "," + longitude : null;
        ApiProvider.getInstance().getRestInterface().getNearByPlaces(latLng, query).enqueue(new ActivityHolder<List<PlaceBackend>>() {
            @Override
            public void onResponse(Call<List<PlaceBackend>> call, ApiResponse<List<PlaceBackend>> response) {
                if (!response.isSuccessful() || response.body == null || isFinishing()) {
                    return;
                }
                DaoProvider.beginTransaction();
                try {
                    for (PlaceBackend place : response.body) {
                        PlaceStore.save(place, false);
                    }
                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        placeAdapter.filterPlaces(query);
                        viewFlipper.setDisplayedChild(placeAdapter.places.isEmpty() ? 1 : 0);
                    }
                });
            }

            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
            }
        });
    }
}
