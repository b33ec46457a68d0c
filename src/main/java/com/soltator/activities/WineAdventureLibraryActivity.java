package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.Collections;
import java.util.List;

import adventures.AdventureRepository;
import app.listeners.SortComparators;
import app.wineadventure.AdventureAdapter;
import soltator.web.app.R;

/**
 * The adventure library that the profile's adventures entry opens: the user's stored adventures,
 * last worked on first; a row opens the adventure.
 */
public class WineAdventureLibraryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure_library);
        setTitle(R.string.adventure_library);
    }

    /** The list is read again on each return, as an adventure's progress changes while it is open. */
    @Override
    public void onResume() {
        super.onResume();
        List<UserAdventure> adventures = AdventureRepository.getInstance().getUserAdventures();
        Collections.sort(adventures, SortComparators.ADVENTURE_UPDATED);
        RecyclerView list = findViewById(R.id.adventure_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AdventureAdapter(this, adventures));
    }
}
