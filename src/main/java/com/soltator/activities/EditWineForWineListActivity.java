/*
 * Lets the user pick a stored wine as the correction for a wine list match. Every edit of the
 * search box reruns search, which refills results and the adapter's labels in the same order, so
 * the position of a tapped row indexes straight into results. The chosen id goes back to the
 * caller together with the extras the screen was opened with.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ShowAndScrollRunnable;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Corrects the wine of a wine list (menu scan) match: the user searches the known wines by name
 * ("query" extra starts the search) and picks one; the result holds its "vintage_id" with the
 * extras the screen was opened with.
 */
public class EditWineForWineListActivity extends BaseActivity {
    public EditText searchInput;
    public ListView listView;
    /**
     * Kept in step with adapter: entry i here is the wine behind label i, which the click handler
     * relies on.
     */
    public final List<Vintage> results = new ArrayList<>();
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
                Intent result = new Intent();
                // The result first gets every extra of the opening intent; putExtra below then
                // overwrites any vintage_id among them with the picked wine's id.
                result.putExtras(getIntent());
                result.putExtra("vintage_id", results.get(position).getId());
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
                // Every change of the text searches again from scratch.
                search(s.toString());
            }
        });
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            // Setting the text fires afterTextChanged, so a prefilled query is searched at once;
            // this only works because the watcher is added above, before this line.
            searchInput.setText(query);
        }
    }

    /** Lists the stored wines whose name contains the text, then shows the list from its top. */
    public void search(String text) {
        // Both lists are emptied together so positions stay aligned; with fewer than two non-space
        // characters they simply stay empty.
        results.clear();
        adapter.clear();
        // E.g. "a " trims to "a" and lists nothing, while "ab" searches for names containing "ab".
        if (text.trim().length() >= 2) {
            // The % on both sides makes LIKE match the trimmed text anywhere in the name; at most
            // 50 wines are loaded.
            results.addAll(DaoProvider.getVintageDao().queryBuilder()
                    .where(VintageDao.Properties.Name.like("%" + text.trim() + "%"))
                    .limit(50).list());
            for (Vintage vintage : results) {
                // The label is the name plus a space and the year when one is stored; wines
                // without a year show the name only.
                adapter.add(vintage.getName() + (vintage.getYear() != null ? " " + vintage.getYear() : ""));
            }
        }
        // Posted to the list's message queue, so it runs after this call rather than in the middle
        // of the adapter changes.
        listView.post(new ShowAndScrollRunnable(this));
    }
}
