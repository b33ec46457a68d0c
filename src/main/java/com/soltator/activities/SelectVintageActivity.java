package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import soltator.web.app.R;

/**
 * Picks a vintage year for a wine ("vintage_name" extra = the year known so far, checked): this
 * year back to 1900, and "N.V." for wines without a vintage. The result holds "vintage_year" and
 * the extras it was opened with ("ARG_VINTAGE_ID_FOR_MASK", "VINTAGE_TYPE", "from").
 */
public class SelectVintageActivity extends BaseActivity {
    public static final String NON_VINTAGE = "N.V.";

    public final List<String> years = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setTitle(R.string.select_vintage);
        years.add(NON_VINTAGE);
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1900; year--) {
            years.add(String.valueOf(year));
        }
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.select_vintage_item, R.id.txtVintage, years));
        String known = getIntent().getStringExtra("vintage_name");
        int index = known != null ? years.indexOf(known) : -1;
        if (index >= 0) {
            list.setSelection(index);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtras(getIntent());
                result.putExtra("vintage_year", years.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
