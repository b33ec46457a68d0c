package com.soltator.wineexplorer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.wineexplorer.WineExplorerFilterForm;

import java.util.ArrayList;

import app.market.listeners.OnClickDispatcher;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * All filters of the wine explorer: wine types, price range, minimum rating, vintages, natural
 * and award-winning wines. "Show wines" applies and stores them and opens the results.
 */
public class MoreFiltersActivity extends BaseActivity {
    /** The search being edited ("we_search"), new when none was given. */
    public WineExplorerSearch filters;
    /** Where the filters were opened from ("from"). */
    public String source;
    public WineExplorerFilterForm form;
    public EditText wineYears;
    public CheckBox naturalOnly;
    public CheckBox awardWinnersOnly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_filters);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.explorer_more_filters);
        }
        filters = (WineExplorerSearch) getIntent().getSerializableExtra("we_search");
        if (filters == null) {
            filters = new WineExplorerSearch();
        }
        source = getIntent().getStringExtra("from");

        form = new WineExplorerFilterForm(findViewById(android.R.id.content));
        wineYears = findViewById(R.id.wine_years);
        naturalOnly = findViewById(R.id.natural_only);
        awardWinnersOnly = findViewById(R.id.award_winners_only);
        form.show(filters);
        if (filters.getWine_years() != null) {
            wineYears.setText(TextUtils.join(", ", filters.getWine_years()));
        }
        naturalOnly.setChecked(Boolean.TRUE.equals(filters.getNatural()));
        awardWinnersOnly.setChecked(Boolean.TRUE.equals(filters.getWsa()));
        findViewById(R.id.find_wines).setOnClickListener(new OnClickDispatcher(this, 21));
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }

    /** Reads the form into filters. */
    public void applyFilters() {
        form.read(filters);
        ArrayList<Integer> years = new ArrayList<>();
        for (String part : wineYears.getText().toString().split("[,; ]+")) {
            try {
                if (!part.isEmpty()) {
                    years.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException ignored) {
                // Not a year: left out.
            }
        }
        filters.setWine_years(years.isEmpty() ? null : years);
        filters.setNatural(naturalOnly.isChecked() ? Boolean.TRUE : null);
        filters.setWsa(awardWinnersOnly.isChecked() ? Boolean.TRUE : null);
    }

    /** Stores the filters as the newest search. */
    public void saveFilters() {
        filters.setId(null);
        DaoProvider.getWineExplorerSearchDao().insert(filters);
    }
}
