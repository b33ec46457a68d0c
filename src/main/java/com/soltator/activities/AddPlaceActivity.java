package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;

import app.listeners.AddPlaceMapCallback;
import app.listeners.KeyboardVisibilityListener;
import app.listeners.SearchTextWatcher;
import soltator.web.app.R;

/**
 * Adds a place that is not listed: the user names it, gives its address and taps its location on
 * the map (or keeps the caller's position of the user), and may choose its category
 * (SelectCategoryActivity). Save (enabled once the first three are given) returns them to the
 * caller as "place_name", "place_address", "latitude", "longitude" and "category".
 */
public class AddPlaceActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_ID = 0;
    public static final int REQUEST_CATEGORY = 1;

    public GoogleMap googleMap;
    public EditText placeNameInput;
    public EditText placeAddressInput;
    public TextView categoryView;
    public MenuItem saveMenuItem;
    /** True once a location was tapped on the map or given by the caller. */
    public boolean placeSelected;
    public boolean keyboardVisible;
    public double latitude;
    public double longitude;
    /** Icon of the picked location's marker; null for the default marker. */
    public BitmapDescriptor markerIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        setTitle(R.string.add_place_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        placeNameInput = findViewById(R.id.add_place_name);
        placeAddressInput = findViewById(R.id.add_place_address);
        categoryView = findViewById(R.id.add_place_category);
        categoryView.setOnClickListener(view -> startActivityForResult(new Intent(this, SelectCategoryActivity.class), REQUEST_CATEGORY));
        if (getIntent().hasExtra("place_name")) {
            placeNameInput.setText(getIntent().getStringExtra("place_name"));
        }
        // A position from the caller (where the user is) is the place's spot until a tap on the map
        // moves it: the map needs Play services, which a phone may lack.
        if (getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            placeSelected = true;
        }
        SearchTextWatcher watcher = new SearchTextWatcher(this);
        placeNameInput.addTextChangedListener(watcher);
        placeAddressInput.addTextChangedListener(watcher);
        findViewById(R.id.add_place_root).getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, findViewById(R.id.add_place_root)));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.add_place_map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.add_place_map, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(new AddPlaceMapCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_place, menu);
        saveMenuItem = menu.findItem(R.id.action_save_place);
        saveMenuItem.setEnabled(placeSelected
                && placeNameInput.getText().toString().trim().length() > 0
                && placeAddressInput.getText().toString().trim().length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_place) {
            Intent result = new Intent();
            result.putExtra("place_name", placeNameInput.getText().toString().trim());
            result.putExtra("place_address", placeAddressInput.getText().toString().trim());
            result.putExtra("latitude", latitude);
            result.putExtra("longitude", longitude);
            result.putExtra("category", categoryView.getText().toString());
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK && data != null) {
            categoryView.setText(data.getStringExtra("category"));
        }
    }
}
