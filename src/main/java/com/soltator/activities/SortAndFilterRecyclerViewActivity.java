/*
 * Shows sort and filter choices in a RecyclerView driven by SortAndFilterAdapter and saves the
 * chosen sort and filter to preferences when Done is pressed. onCreate reads the list type from
 * the intent, starts a FilterLoadTask with this activity, attaches the adapter and fills its sort
 * section from the sort_options array and a fixed icon list. onDestroy cancels the load task. Done
 * logs the sort order, stores its ordinal, then either clears or records the filter name and type
 * before finishing with RESULT_OK.
 */
package com.soltator.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.ViewUtils;
import filteroptions.WineFilterOption;
import sortfilter.SortAndFilterAdapter;
import sortfilter.SortSection;
import app.listeners.FilterLoadTask;
import analytics.Analytics;
import app.search.SortOrder;
import app.search.WineListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

public class SortAndFilterRecyclerViewActivity extends BaseActivity  {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public List<String> sortOptions;
    public SortAndFilterAdapter adapter;
    /**
     * Kept so onDestroy can cancel the load if the screen closes first.
     */
    public AsyncTask loadTask;

    public WineListType wineListType = WineListType.ALL_WINES;
    /**
     * Eight icon resource ids, paired with the sort options by position.
     */
    public List<Integer> sortIconIds = Arrays.asList(
            2131232983,
            2131232986,
            2131232985,
            2131232984,
            2131232981,
            2131232980,
            2131232982,
            2131232987
    );

    public ArrayList<WineFilterOption> grapeWines;
    public ArrayList<WineFilterOption> typeWines;
    public ArrayList<WineFilterOption> foodWines;
    public ArrayList<WineFilterOption> styleWines;
    public ArrayList<WineFilterOption> countryWines;
    public ArrayList<WineFilterOption> placeWines;

    /**
     * The static list is shared by every instance and outlives the activity; Done either clears it
     * or appends the adapter's filter type, so repeated Done presses with a filter can add the
     * same type more than once.
     */
    public static class SelectedFilters {
        public static final List<Integer> selectedFilterIds = new ArrayList<>();

        static {
            new ArrayList<>();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sort_and_filter_recycler_layout);

        screenTracker.trackScreen("Android - My Wines - List");
        // Written into this activity's own intent, so only code that reads this intent later sees
        // the flag.
        getIntent().putExtra("AlreadyStartedFromWineList", true);

        ViewUtils.setActionBarTypeface(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The type is read only when the key is present; otherwise ALL_WINES stays.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            wineListType = (WineListType)getIntent().getSerializableExtra("type");
        }

        sortOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_options)));

        sortOptions.size();

        adapter = new SortAndFilterAdapter(this, wineListType);

        // The task is started before the adapter is attached and the sort section filled; execute
        // returns the task, which is kept for cancelling.
        loadTask = new FilterLoadTask(this).execute();

        recyclerView.setAdapter(adapter);

        // The sort section is filled from the adapter's own selectedSortIndex, not from the
        // intent.
        adapter.viewCache.clear();
        SortSection sortSection = (SortSection) adapter.sections.get(SortAndFilterAdapter.SectionType.SORT);
        int selectedSortIndex = adapter.selectedSortIndex;
        sortSection.options.addAll(sortOptions);
        sortSection.iconIds.addAll(sortIconIds);
        sortSection.selectedIndex = selectedSortIndex;
        // Short sort lists are shown fully, longer ones start collapsed
        sortSection.expanded = sortSection.options.size() <= 3;
        sortSection.update();
        // With eight sort options, 8 > 3, so the section starts collapsed and is recorded as
        // collapsed in the adapter's section state.
        if (!((SortSection) adapter.sections.get(SortAndFilterAdapter.SectionType.SORT)).expanded) {
            adapter.sectionState.collapsedSections.add(SortAndFilterAdapter.SectionType.SORT);
        }

        sortOptions.size();

        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_and_filter, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Passing true allows the running task to be interrupted.
        if(loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_done) {
            // The selected index is mapped to SortOrder by ordinal; an index outside values()
            // throws.
            SortOrder currentOrder = SortOrder.values()[adapter.selectedSortIndex];

            // Ordinal 4 has no case, so that order is saved without an analytics event.
            switch (currentOrder.ordinal()) {
                case 0:
                    logSortOrder("latest");
                    break;

                case 1:
                    logSortOrder("lowest_price");
                    break;

                case 2:
                    logSortOrder("highest_price");
                    break;

                case 3:
                    logSortOrder("best_rates");
                    break;

                case 5:
                    logSortOrder("alphabetical");
                    break;

                case 6:
                    logSortOrder("when_to_drink");
                    break;

                case 7:
                    logSortOrder("year");
                    break;
            }

            preferences.edit().putInt("all_wines_sorting_type", currentOrder.ordinal()).apply();

            // TextUtils.isEmpty treats null as empty, so a null or empty name clears the shared
            // list and removes both saved filter keys.
            if(TextUtils.isEmpty(adapter.filterItemName)) {
                SelectedFilters.selectedFilterIds.clear();

                preferences.edit()
                        .remove("all_wines_last_filter_item_name")
                        .remove("all_wines_last_filter_type")
                        .apply();
            }
            else {
                SelectedFilters.selectedFilterIds.add(adapter.filterType);

                // The type and the name are saved in two separate edits, each applied on its own.
                preferences.edit()
                        .putInt("all_wines_last_filter_type", adapter.filterType)
                        .apply();

                preferences.edit()
                        .putString("all_wines_last_filter_item_name", adapter.filterItemName)
                        .apply();
            }

            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any analytics error is logged and swallowed, so Done still saves and finishes.
     */
    public final void logSortOrder(String value) {
        try {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MY_WINES_SWITCH_SORT_ORDER, "new order", value);
        } catch(Exception e) {
            Log.e("SortAndFilterRecyclerViewActivity", "error", e);
        }
    }

}
