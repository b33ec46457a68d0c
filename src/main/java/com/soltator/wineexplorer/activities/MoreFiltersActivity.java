/*
 * Edits a WineExplorerSearch received in the intent, using the shared WineExplorerFilterForm plus
 * a vintage-year field and two check boxes. onCreate shows the incoming search. Choosing a
 * country, grape, style or taste list first writes every widget into filters through applyFilters.
 * The whole search then goes to FilterSelectActivity. A search returned from there replaces
 * filters and is shown again. saveFilters inserts filters as a new stored row.
 */
package com.soltator.wineexplorer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.wineexplorer.WineExplorerFilterForm;

import java.util.ArrayList;

import app.market.listeners.OnClickDispatcher;
import database.DaoProvider;
import explore.FilterType;
import soltator.web.app.R;

/**
 * All filters of the wine explorer: wine types, price range, minimum rating, vintages, natural
 * and award-winning wines, and the lists of countries, grapes, styles and the taste page (each
 * picked on FilterSelectActivity). "Show wines" applies and stores them and opens the results.
 */
public class MoreFiltersActivity extends BaseActivity {
    /**
     * Request code of FilterSelectActivity; onActivityResult ignores results under any other code.
     */
    public static final int REQUEST_FILTER = 4232;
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

        // The content root holds the inflated layout, so the form finds its views beneath it just
        // as the fragment's form does in its own view.
        form = new WineExplorerFilterForm(findViewById(android.R.id.content));
        wineYears = findViewById(R.id.wine_years);
        naturalOnly = findViewById(R.id.natural_only);
        awardWinnersOnly = findViewById(R.id.award_winners_only);
        form.show(filters);
        if (filters.getWine_years() != null) {
            // Years are joined with ", ", e.g. [2015, 2018] -> "2015, 2018", a separator that
            // applyFilters splits on again.
            wineYears.setText(TextUtils.join(", ", filters.getWine_years()));
        }
        // Boolean.TRUE.equals treats a null flag as unchecked.
        naturalOnly.setChecked(Boolean.TRUE.equals(filters.getNatural()));
        awardWinnersOnly.setChecked(Boolean.TRUE.equals(filters.getWsa()));
        findViewById(R.id.find_wines).setOnClickListener(new OnClickDispatcher(this, 21));
        findViewById(R.id.filter_countries).setOnClickListener(v -> chooseFilter(FilterType.COUNTRY));
        findViewById(R.id.filter_grapes).setOnClickListener(v -> chooseFilter(FilterType.GRAPE));
        findViewById(R.id.filter_styles).setOnClickListener(v -> chooseFilter(FilterType.STYLE));
        findViewById(R.id.filter_taste).setOnClickListener(v -> chooseFilter(FilterType.TASTE));
    }

    /** Opens the full list of one filter, its options taken from the local reference data. */
    public void chooseFilter(FilterType type) {
        // Widgets are read into filters first, because the search sent out below is the one that
        // comes back. Without this, any unsaved edits would be lost when the result is shown.
        applyFilters();
        ArrayList<FilterSelectActivity.FilterOption> options = new ArrayList<>();
        if (type == FilterType.COUNTRY) {
            // Options are sorted by name from the local database. Countries are identified by
            // code, grapes and styles by id. TASTE matches no branch and is sent an empty list.
            for (Country country : DaoProvider.getCountryDao().queryBuilder().orderAsc(CountryDao.Properties.Name).list()) {
                options.add(option(type, country.getCode(), country.getName()));
            }
        } else if (type == FilterType.GRAPE) {
            for (Grape grape : DaoProvider.getGrapeDao().queryBuilder().orderAsc(GrapeDao.Properties.Name).list()) {
                options.add(option(type, grape.getId(), grape.getName()));
            }
        } else if (type == FilterType.STYLE) {
            for (WineStyle style : DaoProvider.getWineStyleDao().queryBuilder().orderAsc(WineStyleDao.Properties.Name).list()) {
                options.add(option(type, style.getId(), style.getName()));
            }
        }
        Intent intent = new Intent(this, FilterSelectActivity.class);
        intent.putExtra("filter_type", type);
        intent.putExtra("search", filters);
        intent.putExtra("options", options);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * id is an Object so that it can hold either a country code or a grape or style id.
     */
    public static FilterSelectActivity.FilterOption option(FilterType type, Object id, String name) {
        FilterSelectActivity.FilterOption option = new FilterSelectActivity.FilterOption();
        option.filterType = type;
        option.id = id;
        option.name = name;
        return option;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type check means that a cancelled pick, or a result without a search, leaves filters
        // and the form untouched.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("search") instanceof WineExplorerSearch) {
            filters = (WineExplorerSearch) data.getSerializableExtra("search");
            // Only the form part is redrawn. The year field and check boxes keep their text and
            // state, and the next applyFilters writes those over the returned values.
            form.show(filters);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves without calling applyFilters or saveFilters, so edits made here are not stored.
        supportFinishAfterTransition();
        return true;
    }

    /** Reads the form into filters. */
    public void applyFilters() {
        form.read(filters);
        ArrayList<Integer> years = new ArrayList<>();
        // Splits on runs of commas, semicolons and spaces: "2015, 2018;2020" gives three years. A
        // leading separator gives an empty first part, which the isEmpty check skips. A part such
        // as "2015-2018" fails to parse and is dropped.
        for (String part : wineYears.getText().toString().split("[,; ]+")) {
            try {
                if (!part.isEmpty()) {
                    years.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException ignored) {
                // Not a year: left out.
            }
        }
        // No valid year stores null, the same empty-means-null rule the form uses for wine types.
        filters.setWine_years(years.isEmpty() ? null : years);
        // An unchecked box stores null, not false.
        filters.setNatural(naturalOnly.isChecked() ? Boolean.TRUE : null);
        filters.setWsa(awardWinnersOnly.isChecked() ? Boolean.TRUE : null);
    }

    /** Stores the filters as the newest search. */
    public void saveFilters() {
        // Clearing the id lets the insert add a new row with a fresh key rather than reusing the
        // loaded search's key. Because of this, WineExplorerFragment.lastSearch, which takes the
        // highest id, treats it as the newest search.
        filters.setId(null);
        DaoProvider.getWineExplorerSearchDao().insert(filters);
    }
}
