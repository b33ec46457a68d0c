/*
 * Read-only debug list of smart order rows, built once in onCreate. Each line shows the row's
 * type, weight and interaction date.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;

/**
 * Test screen: the market bands in their smart order (weight, then last interaction), with each
 * band's weight and interaction date.
 */
public class SmartOrderWeightActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle("Smart order weights");
        // Both properties sort descending in turn: highest weight first, then the latest
        // interaction date among equal weights. Id ascending settles full ties. For example,
        // weights 5, 5 and 2 list the two 5s by date, newest first, then the 2.
        List<SmartOrder> rows = DaoProvider.getSmartOrderDao().queryBuilder()
                .orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate)
                .orderAsc(SmartOrderDao.Properties.Id)
                .list();
        List<String> lines = new ArrayList<>();
        for (SmartOrder row : rows) {
            lines.add(row.getType() + "  weight " + row.getWeight() + "  " + row.getInteractionDate());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
