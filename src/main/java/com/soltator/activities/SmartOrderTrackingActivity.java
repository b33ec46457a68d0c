/*
 * Read-only debug list, loaded once in onCreate. Each stored band interaction becomes one line of
 * view type, weight and last interaction time. Lines are ordered by last interaction, newest
 * first, and nothing refreshes until the screen is created again.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;

/**
 * Test screen: the tracked interactions with the market's wine bands (band, weight, last
 * interaction), most recent first.
 */
public class SmartOrderTrackingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle("Smart order tracking");
        // Only one sort key is given, so rows with equal interaction times come back in no defined
        // order.
        List<WineBandInteraction> rows = DaoProvider.getWineBandInteractionDao().queryBuilder()
                .orderDesc(WineBandInteractionDao.Properties.LastInteracted)
                .list();
        List<String> lines = new ArrayList<>();
        for (WineBandInteraction row : rows) {
            lines.add(row.getViewType() + "  weight " + row.getWeight() + "  " + row.getLastInteracted());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
