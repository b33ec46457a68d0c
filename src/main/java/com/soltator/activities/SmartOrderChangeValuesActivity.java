/*
 * Debug list for hand-editing smart order weights. reload queries the rows by weight, highest
 * first, then by id, and rebuilds the adapter's text. A tap or long tap passes the row's position
 * to changeWeight, which updates that row in the database and reloads. The list therefore re-sorts
 * after every change.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;

/**
 * Test screen that changes the smart order: a tap raises a band's weight by one, a long tap
 * lowers it; the change is stored at once.
 */
public class SmartOrderChangeValuesActivity extends BaseActivity {
    public List<SmartOrder> rows = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle("Smart order values");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeWeight(position, 1);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                changeWeight(position, -1);
                // Returning true consumes the long tap, so it is not also handled as a tap.
                return true;
            }
        });
        reload();
    }

    /**
     * The position indexes rows, which matches the adapter because reload rebuilds both together.
     */
    public void changeWeight(int position, int delta) {
        SmartOrder row = rows.get(position);
        // A null weight counts as 0, so a first tap stores 1 and a first long tap stores -1. There
        // is no lower bound: 0 after two long taps becomes -2.
        row.setWeight((row.getWeight() == null ? 0 : row.getWeight()) + delta);
        DaoProvider.getSmartOrderDao().update(row);
        reload();
    }

    public void reload() {
        // Id ascending breaks ties between equal weights, so those rows keep a fixed order across
        // reloads.
        rows = DaoProvider.getSmartOrderDao().queryBuilder()
                .orderDesc(SmartOrderDao.Properties.Weight)
                .orderAsc(SmartOrderDao.Properties.Id)
                .list();
        adapter.clear();
        for (SmartOrder row : rows) {
            adapter.add(row.getType() + "  weight " + row.getWeight());
        }
    }
}
