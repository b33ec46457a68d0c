/*
 * Lists every wine type except UNKNOWN, in enum declaration order. The type stored under
 * "wine_type" in the "wine_list" preferences is passed to the adapter as the selected one, and
 * taps go to WineTypeItemClickListener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.List;

import app.listeners.WineTypeItemClickListener;
import app.ui.WineTypeAdapter;
import soltator.web.app.R;

/**
 * Picks the wine type of the user's list ("wine_type" in the "wine_list" preferences); the
 * current one is checked.
 */
public class SelectWineTypeActivity extends BaseActivity {
    public WineTypeAdapter wineTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setTitle(R.string.select_wine_type);
        List<WineType> types = new ArrayList<>();
        for (WineType type : WineType.values()) {
            if (type != WineType.UNKNOWN) {
                types.add(type);
            }
        }
        WineType selected = null;
        // Mode 0 is MODE_PRIVATE. The stored value must match an enum constant name exactly, since
        // valueOf is case-sensitive. A missing value leaves selected null, so nothing is checked.
        String stored = getSharedPreferences("wine_list", 0).getString("wine_type", null);
        if (stored != null) {
            try {
                selected = WineType.valueOf(stored);
            } catch (IllegalArgumentException ignored) {
                // An unknown stored name selects nothing.
            }
        }
        wineTypeAdapter = new WineTypeAdapter(this, types, selected);
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(wineTypeAdapter);
        list.setOnItemClickListener(new WineTypeItemClickListener(this));
    }
}
