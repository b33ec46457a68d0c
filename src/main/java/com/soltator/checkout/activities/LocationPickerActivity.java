/*
 * Lists a merchant's pickup points through LocationPickerViewModel and returns the tapped one.
 * onCreate reads the extras, builds a single-choice list over the shared locations list and
 * prefills the zip from the merchant's cart. It then starts two loads: the address format of the
 * cart's country decides whether the zip field shows, and the pickup points fill the list. Each
 * pickup result replaces the list contents, toggles the empty text and checks the current point
 * again. The search action in the zip field reloads with the new zip.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.checkout.R;
import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

import app.checkout.callbacks.LocationPickerBaseActivity;
import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import checkout.CarrierServiceHelper;

/**
 * Lets the user choose where a relay (pickup point) delivery goes: lists the merchant's pickup
 * points ("merchant_id"), near the cart's zip code where the country ships by zip code, with the
 * current one ("location") checked. The choice returns as the "pickup_location" extra.
 */
public class LocationPickerActivity extends LocationPickerBaseActivity {
    public LocationPickerViewModel viewModel;
    public long merchantId;
    public PickupLocation.Location currentLocation;
    /**
     * The adapter's backing list: each result clears and refills this same instance, so
     * notifyDataSetChanged is enough to redraw.
     */
    public final List<PickupLocation> locations = new ArrayList<>();

    public ListView listView;
    public EditText zipField;
    public View progress;
    public TextView emptyView;
    public ArrayAdapter<PickupLocation> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        setTitle(R.string.pickup_location_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        merchantId = getIntent().getLongExtra("merchant_id", 0L);
        // May be null when no location extra was sent; checkCurrent then checks nothing.
        currentLocation = (PickupLocation.Location) getIntent().getSerializableExtra("location");

        listView = findViewById(R.id.pickup_list);
        zipField = findViewById(R.id.pickup_zip);
        progress = findViewById(R.id.pickup_progress);
        emptyView = findViewById(R.id.pickup_empty);
        adapter = new ArrayAdapter<PickupLocation>(this, android.R.layout.simple_list_item_single_choice, locations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                PickupLocation location = getItem(position);
                String text = CarrierServiceHelper.formatPickupLocation(location);
                // A row shows the formatted location, with the opening hours on a second line only
                // when they are non-null and non-empty.
                if (location != null && location.hours != null && !location.hours.isEmpty()) {
                    text = text + "\n" + location.hours;
                }
                view.setText(text);
                return view;
            }
        };
        listView.setAdapter(adapter);
        // The adapter and this list are the same list, so the tapped position indexes the row's
        // own item.
        listView.setOnItemClickListener((parent, view, position, id) -> select(locations.get(position)));

        CartBackend cart = ActionCallbacks.getCartForMerchant(merchantId);
        if (cart != null && cart.shipping_zip != null) {
            zipField.setText(cart.shipping_zip);
        }
        zipField.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the keyboard's search action reloads; returning false for other actions leaves
            // them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                load();
                return true;
            }
            return false;
        });

        viewModel = new ViewModelProvider(this).get(LocationPickerViewModel.class);
        viewModel.pickupLocations.observe(this, result -> {
            // Hides the spinner that load showed; a null result or null locations leaves the list
            // empty and shows the empty text.
            progress.setVisibility(View.GONE);
            locations.clear();
            if (result != null && result.locations != null) {
                locations.addAll(result.locations);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
            checkCurrent();
        });
        // The zip code only narrows the search where the country ships by zip code.
        viewModel.addressFormat.observe(this, format ->
                zipField.setVisibility(format != null && format.ship_to == ShipTo.ZIP ? View.VISIBLE : View.GONE));
        // Falls back to ApiProvider's country code when there is no cart or the cart has no
        // shipping country.
        viewModel.loadAddressFormat(cart != null && cart.shipping_country != null ? cart.shipping_country : ApiProvider.getCountryCode());
        load();
    }

    /** Loads the merchant's pickup points, near the zip code in the field when there is one. */
    public void load() {
        progress.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // A blank zip is sent as null, so the search is not narrowed.
        String zip = zipField.getText().toString().trim();
        viewModel.loadPickupLocations(merchantId, zip.isEmpty() ? null : zip);
    }

    /** Checks the point the cart already uses, found by its position. */
    public void checkCurrent() {
        if (currentLocation == null) {
            return;
        }
        for (int i = 0; i < locations.size(); i++) {
            PickupLocation.Location position = locations.get(i).location;
            // Compares coordinates with ==, so a point counts as current only when both lat and
            // lng equal those passed in; the first match is checked and the loop stops.
            if (position != null && position.lat == currentLocation.lat && position.lng == currentLocation.lng) {
                listView.setItemChecked(i, true);
                return;
            }
        }
    }

    public void select(PickupLocation location) {
        Intent data = new Intent();
        data.putExtra("pickup_location", location);
        setResult(RESULT_OK, data);
        // Finishes as soon as a point is tapped, with the chosen point as the result.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
