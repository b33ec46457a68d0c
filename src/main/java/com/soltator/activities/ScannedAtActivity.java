package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.text.TextUtils;

import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;

import java.util.List;

import app.listeners2.UiEventListener;
import app.network2.ApiProvider;
import app.util2.PlaceStore;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * Where a wine was bought, online: the places near the user are fetched from the backend (also on
 * each submitted search), stored locally and listed as on the offline screen; a tapped suggestion
 * is searched again. "Add place" (AddPlaceActivity) stores a place that is not listed and picks it;
 * "Add online shop" (AddOnlineShopActivity, which stores the shop) picks the shop added.
 */
public class ScannedAtActivity extends ScannedAtOfflineActivity {
    /** This screen's id in the scanned-at flow. */
    public static final int SCREEN_ID = 0;
    public static final int REQUEST_ADD_PLACE = 2;
    public static final int REQUEST_ADD_ONLINE_SHOP = 3;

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.action_add_place, Menu.NONE, R.string.add_place);
        menu.add(Menu.NONE, R.id.action_add_online_shop, Menu.NONE, R.string.add_online_shop);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_place) {
            Intent add = new Intent(this, AddPlaceActivity.class);
            // The user's last known position (the list's own) is where the new place starts.
            if (latitude != null && longitude != null) {
                add.putExtra("latitude", latitude.doubleValue());
                add.putExtra("longitude", longitude.doubleValue());
            }
            startActivityForResult(add, REQUEST_ADD_PLACE);
            return true;
        }
        if (item.getItemId() == R.id.action_add_online_shop) {
            startActivityForResult(new Intent(this, AddOnlineShopActivity.class), REQUEST_ADD_ONLINE_SHOP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The added place is stored on the phone and picked as a listed one is (FocusHelper). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_ONLINE_SHOP && resultCode == RESULT_OK && data != null) {
            new FocusHelper(null, DaoProvider.getPlaceDao().load(data.getLongExtra("location_id", 0))).onClick(new View(this));
            return;
        }
        if (requestCode != REQUEST_ADD_PLACE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Address address = new Address();
        address.name = data.getStringExtra("place_name");
        address.street = data.getStringExtra("place_address");
        Place place = new Place(null, null, address.name, data.getStringExtra("category"),
                data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), 0, address);
        DaoProvider.getPlaceDao().insert(place);
        View row = new View(this);
        new FocusHelper(null, place).onClick(row);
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
