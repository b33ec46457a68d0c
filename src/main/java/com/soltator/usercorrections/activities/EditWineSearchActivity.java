package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;
import soltator.web.app.R;

/**
 * User corrections: finds the right wine for a wrong match. The user searches the known wines by
 * name ("query" extra starts the search) and picks one; the result holds its "wine_id" and
 * "wine_name" with the extras the screen was opened with. Back (also from the discard dialog)
 * leaves without a result.
 */
public class EditWineSearchActivity extends BaseActivity {
    public EditText searchInput;
    public ListView listView;
    public final List<Wine> results = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        searchInput = (EditText) findViewById(R.id.search_input);
        listView = (ListView) findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Wine wine = results.get(position);
                Intent result = new Intent();
                result.putExtras(getIntent());
                result.putExtra("wine_id", wine.getId());
                result.putExtra("wine_name", wine.getName());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            searchInput.setText(query);
        }
    }

    /** Lists the stored wines whose name contains the text (two letters at least). */
    public void search(String text) {
        results.clear();
        adapter.clear();
        String query = text.trim();
        if (query.length() >= 2) {
            results.addAll(DaoProvider.getWineDao().queryBuilder()
                    .where(WineDao.Properties.Name.like("%" + query + "%"))
                    .orderAsc(WineDao.Properties.Name)
                    .limit(50).list());
            for (Wine wine : results) {
                adapter.add(wine.getName());
            }
        }
        listView.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        if (!results.isEmpty()) {
            listView.setSelection(0);
        }
    }
}
