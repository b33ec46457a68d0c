package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.checkout.list.FieldTypeListAdapter;
import sections.ItemListAdapter;
import soltator.web.app.R;

/**
 * Picks one value of an address field with a fixed list (country, state...): extras
 * "ARG_FIELD_KEY" (the field), "ARG_FIELD_TITLE", "ARG_LIST_ENTRIES" (JSON list of {key: label}
 * maps) and "ARG_SELECTED_KEY" (highlighted). Tapping a value returns RESULT_OK with
 * "ARG_FIELD_KEY" and the chosen "ARG_SELECTED_KEY".
 */
public class FieldTypeListActivity extends BaseActivity {
    public String fieldKey;
    public String selectedKey;
    public List<Map<String, String>> entries = new ArrayList<>();
    public ItemListAdapter host;
    public FieldTypeListAdapter adapter;
    public RecyclerView list;

    /** The screen's layout: a full-screen list here, a bottom sheet in the short-list variant. */
    public int layoutRes() {
        return R.layout.activity_field_type_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        Intent intent = getIntent();
        fieldKey = intent.getStringExtra("ARG_FIELD_KEY");
        selectedKey = intent.getStringExtra("ARG_SELECTED_KEY");
        String json = intent.getStringExtra("ARG_LIST_ENTRIES");
        if (json != null) {
            List<Map<String, String>> parsed = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
            }.getType());
            if (parsed != null) {
                entries = parsed;
            }
        }
        setTitle(intent.getStringExtra("ARG_FIELD_TITLE"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        list = findViewById(R.id.field_type_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        host = new ItemListAdapter();
        adapter = new FieldTypeListAdapter(host, this, fieldKey, entries, selectedKey);
        host.addSection(adapter);
        list.setAdapter(host);
        int selected = indexOf(selectedKey);
        if (selected > 0) {
            list.scrollToPosition(selected);
        }
    }

    public int indexOf(String key) {
        for (int i = 0; key != null && i < entries.size(); i++) {
            if (entries.get(i).containsKey(key)) {
                return i;
            }
        }
        return -1;
    }

    /** The row at this position was tapped: its key goes back as the field's value. */
    public void onEntrySelected(int position) {
        if (position < 0 || position >= entries.size() || entries.get(position).isEmpty()) {
            return;
        }
        String key = entries.get(position).keySet().iterator().next();
        Intent data = new Intent();
        data.putExtra("ARG_FIELD_KEY", fieldKey);
        data.putExtra("ARG_SELECTED_KEY", key);
        data.putExtra("ARG_SELECTED_VALUE", entries.get(position).get(key));
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
