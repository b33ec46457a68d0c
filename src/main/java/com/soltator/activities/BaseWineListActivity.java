/*
 * Base activity for wine list screens: it hosts a BaseWineListFragment and adds a sort-and-filter
 * bar, active filter bubbles, a search view and pull-to-refresh. A WineListViewModel, built by a
 * factory from the subclass's list source, name and type, holds the filters, the selection and the
 * blended flag. Its filters and loadingState observers keep the bubble row and the refresh spinner
 * in step. Tapping the sort-and-filter text sends the current state to FiltersActivity for request
 * 700. The result updates the view model, stores the sort order and records an analytics event.
 * Toggling a bubble updates the matching filter and reloads the list.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FilterAdapter;

import analytics.Analytics;

import filters.FilterCategory;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import androidx.core.view.ViewCompat;

import filters.FilterItem;

import helpers.Debouncer;

import blur.ImageBlurHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import listeners.WineListListener;

import app.screens.WineListViewModel;
import app.screens.WineListViewModelFactory;

import network.NetworkUtils;

import org.json.JSONObject;

import soltator.web.app.R;

import app.search.SortOrder;
import app.search.WineListType;
import app.util2.ScreenSource;

@SuppressLint("Registered")
public abstract class BaseWineListActivity extends BaseFragmentActivity implements FilterAdapter.FilterListener, WineListListener {
    public static final int NO_REQUEST_CODE = 0;
    public ViewGroup sortAndFilterContainer;
    public TextView sortAndFilterText;
    public View dividerView;
    public RecyclerView filterRecyclerView;
    public FilterAdapter filterAdapter;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public BaseWineListFragment wineListFragment;
    public ViewGroup rootView;
    public WineListViewModel wineListViewModel;
    public String searchQuery = null;
    public boolean showSortAndFilter = true;
    public boolean showTitle = true;
    public SearchView searchView;
    public Debouncer searchDebouncer;

    /**
     * Returns an SQL fragment starting with " AND", meant to be appended to a WHERE clause whose
     * query defines the aliases UV and LATEST. It keeps the user-vintage row whose review id
     * equals the latest review id. When there is no latest review, it keeps the row whose id
     * equals the latest user vintage.
     */
    public String buildLatestVintageFilter() {
        return " AND ((UV."
                + UserVintageDao.Properties.Review_id.columnName
                + " IS NOT NULL AND  UV."
                + UserVintageDao.Properties.Review_id.columnName
                + " = LATEST.latest_review_id) OR ( LATEST.latest_review_id IS NULL AND UV."
                + UserVintageDao.Properties.Id.columnName
                + " = LATEST.latest_user_vintage))";
    }

    public WineListType getListType() {
        return WineListType.ALL_WINES;
    }

    /** The screen the list's wines are opened from (the user's wine log). */
    public ScreenSource getListSource() {
        return ScreenSource.MYLOG;
    }

    /**
     * Sets only the subtitle, and does nothing when titles are off or there is no action bar.
     */
    public void updateTitle(String title) {
        if (showTitle) {
            final ActionBar dr = this.getSupportActionBar();

            if (dr != null) {
                dr.setSubtitle(title);
            }
        }
    }

    /**
     * The bubble row and its divider are always shown or hidden together, depending only on
     * whether any filter is active.
     */
    public final void updateFilterVisibility()
    {
        if (!wineListViewModel.getActiveFilters().isEmpty())
        {
            filterRecyclerView.setVisibility( View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else
        {
            filterRecyclerView.setVisibility( View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFilterPanel()
    {
        // Depends only on showSortAndFilter, not on whether filters are active.
        if (showSortAndFilter)
        {
            sortAndFilterContainer.setVisibility(View.VISIBLE);
        } else
        {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideFilterPanelIfEmpty()
    {
        // Hides the panel only when there are no active filters and no search text; it never shows
        // it.
        if (wineListViewModel.getActiveFilters().isEmpty() && TextUtils.isEmpty(searchQuery))
        {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the FiltersActivity launched with request code 700 from the
                // sort-and-filter tap.
                case 700: {
                    // Update 'blended' preference from filters
                    if (intent.hasExtra("blended")) {
                        wineListViewModel.blended = intent.getBooleanExtra(
                                "blended", true);
                        // Copied to the fragment's params so its next load uses the new value.
                        wineListFragment.listParams.blended = wineListViewModel.blended;
                    }
                    // A selection extra of the wrong type falls back to an empty selection instead
                    // of crashing.
                    try {
                        wineListViewModel.setSelection((HashMap) intent.getSerializableExtra("selection"));
                    } catch (ClassCastException e) {
                        wineListViewModel.setSelection(new HashMap<>());
                    }

                    if(wineListViewModel.selection.containsKey(FilterCategory.SORT)) {
                        try {
                            SortOrder sortOrder = wineListViewModel.getSortOrder();
                            String listName = getListName();
                            SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
                            // The key is suffixed with the list name, so for a list named
                            // "MyWines" the ordinal goes under "wine_list_sort_typeMyWines"; any
                            // failure while saving is ignored and the result is still applied.
                            editor.putInt("wine_list_sort_type" + listName, sortOrder.ordinal());
                            editor.apply();
                        } catch (Exception ignored) {
                        }
                    }

                    WineListViewModel viewModel = wineListViewModel;
                    Resources resources = getResources();

                    Iterable<FilterItem> activeFilters = viewModel.getActiveFilters();
                    // Sized exactly when the filters are a Collection, for example 3 for three
                    // active filters; otherwise it starts at capacity 10.
                    ArrayList<String> filterNames = new ArrayList<>(activeFilters instanceof Collection
                            ? ((Collection<?>) activeFilters).size() : 10);
                    for (FilterItem item : activeFilters) {
                        String filterName = FilterAdapter.getSearchFilterName(item, resources);
                        // Runs of whitespace become one underscore, so "Pinot  Noir" is tracked as
                        // "Pinot_Noir".
                        filterNames.add(Pattern.compile("\\s+").matcher(filterName).replaceAll("_"));
                    }

                    Analytics analytics = Analytics.getInstance();

                    // The sorting label indexes SortOrder.values() with the stored
                    // "all_wines_sorting_type" int (0 when unset), and the filter names go in as
                    // the list's text, such as "[Red, Pinot_Noir]".
                    analytics.track(
                            Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
                            "List",
                            getListName(),
                            "Sorting",
                            SortOrder.values()[preferences.getInt("all_wines_sorting_type", 0)].label,
                            "Filters",
                            filterNames.toString(),
                            "Number of filters",
                            wineListViewModel.getActiveFilters().size());
                } break;
            }
        }
    }

    public abstract String getListName();

    public abstract String getListId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_wine_list);

        // Kept so onResume can pass the window's root view to ImageBlurHelper.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        WineListViewModelFactory wineListViewModelFactory = new WineListViewModelFactory(getResources(),getListSource(),getListName(),getListType());

        // ViewModelProvider.get with the list factory: an existing instance is reused, otherwise the
        // factory creates one.
        wineListViewModel = new ViewModelProvider(this, wineListViewModelFactory).get(WineListViewModel.class);
        // Called right after the view model exists but before the fragment and views below are
        // looked up, so those fields are still unset inside this hook.
        onViewModelReady();

        View fab = findViewById(R.id.fab);
        // Names the button "FAB" so it can take part in shared-element transitions.
        ViewCompat.setTransitionName(fab, "FAB");

        if (this.getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // The layout must contain this fragment; its subtitle and list id are set here, before any
        // list load.
        wineListFragment = (BaseWineListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.wine_list_fragment);
        wineListFragment.listParams.subtitle = getListSubtitle();
        wineListFragment.listParams.listId = getListId();

        // Inflate empty layout
        LayoutInflater.from(wineListFragment.getContext())
                .inflate(getEmptyLayoutId(), wineListFragment.emptyViewContainer, true);

        searchQuery = null;
        // Search text is not applied directly; every query goes through this debouncer first.
        searchDebouncer = new Debouncer(600L, new app.callbacks4.CallbackDispatcher(this, 6));
        sortAndFilterContainer = (ViewGroup) findViewById(
                R.id.sort_and_filter_container);
        sortAndFilterText = (TextView) findViewById(R.id.sort_and_filter);
        dividerView = (View) findViewById(R.id.divider);
        filterRecyclerView = (RecyclerView) findViewById(
                R.id.filter_picker);

        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // The adapter starts empty and is filled by the filters observer below.
        final ArrayList<FilterItem> filterItems = new ArrayList<>();
        filterAdapter = new FilterAdapter(this, filterItems, this);
        filterRecyclerView.setAdapter(filterAdapter);
        updateFilterVisibility();

        // A pull reloads the list through the fragment; the spinner is stopped by the loadingState
        // observer.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            wineListFragment.refreshList();
        });

        // FiltersActivity receives the list name, the search flag, the blended flag and the
        // current query. Each selected category is also sent under its toString() key, and the
        // result comes back to onActivityResult with request 700.
        sortAndFilterText.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString(FiltersActivity.PARAM_LIST_TYPE, getListName());
            bundle.putBoolean(FiltersActivity.PARAM_FOR_SEARCH, isSearchEnabled());
            bundle.putBoolean("blended", wineListViewModel.blended);
            if (searchQuery != null) {
                bundle.putString(MainActivity.QUERY_PARAM, searchQuery);
            }

            for (Map.Entry<FilterCategory, ArrayList<String>> entry : wineListViewModel.selection.entrySet()) {
                bundle.putSerializable(entry.getKey().toString(), entry.getValue());
            }
            Intent intent = new Intent(this, FiltersActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 700);
        });

        // Any loading-state change, success or failure, stops the pull-to-refresh spinner.
        wineListViewModel.loadingState.observe(this,state -> {
            swipeRefreshLayout.setRefreshing(false);
        });
        wineListViewModel.filters.observe(this,list -> {
            filterAdapter.setItems(list);
            updateFilterVisibility();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search_action)
                .getActionView();

        // The search view's inner text field is looked up by this id so its text color can be
        // changed.
        int textViewID = com.facebook.R.id.search_src_text;
        SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) searchView
                .findViewById(textViewID);
        search_text.setTextColor(getResources().getColor(R.color.glass_bright_247));

        searchView.setQueryHint(getString(R.string.search_for_it));
        // Search configuration is read from the searchable metadata registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        // Shows the search field expanded rather than as an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                searchQuery = newText;
                // Each keystroke is submitted with false; an explicit submit below passes true and
                // also clears focus from the field.
                searchDebouncer.submit(searchQuery, false);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                searchDebouncer.submit(searchQuery, true);
                searchView.clearFocus();
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // Handle presses on the
        // action bar items
        switch (item.getItemId()) {
            // Opens search, focuses the field and toggles the soft keyboard so typing can start at
            // once.
            case R.id.search_action:
                onSearchRequested();
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rootView != null) {
            // Runs on every resume once onCreate has set rootView.
            ImageBlurHelper.delete(rootView);
        }
    }

    @Override
    public void onFiltersLoaded(List<FilterItem> filters)
    {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFilterToggled(FilterItem filterItem)
    {
        WineListViewModel viewModel = wineListViewModel;
        // The current list of shown bubbles; when it is null, nothing is changed, but the list
        // still refreshes below.
        List<FilterItem> filters = (List<FilterItem>) viewModel.filters.getValue();
        boolean updated;
        if (filters != null) {
            // Find the shown filter bubble matching the toggled one
            FilterItem match = null;
            for (FilterItem item : filters) {
                // A bubble matches on both id and value, with Objects.equals so two null values
                // count as equal.
                if (filterItem.id == item.id && Objects.equals(filterItem.value, item.value)) {
                    match = item;
                    break;
                }
            }
            if (match != null) {
                // Only the active flag is copied from the toggled item onto the shown one.
                match.active = filterItem.active;
                // The sort and filter screen opens with the bubbles still on.
                viewModel.selectActiveFilters();
                // Re-emits the same list so the filters observer redraws the bubbles and updates
                // the row's visibility.
                NetworkUtils.notifyObservers(viewModel.filters);
                updated = true;
            } else {
                updated = false;
            }
        } else {
            updated = false;
        }

        // Analytics is recorded only when a matching bubble was found.
        if (updated)
        {
            Analytics.getInstance()
                    .track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER
                            , "List"
                            , getListName(), "Action"
                            , filterItem.active ? "Bubble-activate"
                            : "Bubble-deactivate"
                            , "Filter", FilterAdapter.getSearchFilterName(filterItem , getResources()));
        }
        // The list is reloaded on every toggle, whether or not a bubble matched.
        wineListFragment.refreshList();
    }

    public abstract boolean isSearchEnabled();

    /**
     * Default empty-state layout, inflated into the fragment's empty view container; subclasses
     * may override it.
     */
    public int getEmptyLayoutId(){
        return R.layout.no_wines_my_wines;
    }

    public String getListSubtitle() {
        return "";
    }

    /**
     * No-op by default; subclasses override it to work with the new view model.
     */
    public void onViewModelReady() {

    }

    @Override
    public void onJsonResult(JSONObject response, boolean readFromCache) {

    }
}
