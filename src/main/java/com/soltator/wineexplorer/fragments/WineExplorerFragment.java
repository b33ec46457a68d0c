/*
 * Shows the newest stored search in a WineExplorerFilterForm and offers two ways out. "Find wines"
 * reads the form, stores the search as a new row and opens the results through
 * WineExplorerLauncher. "More filters" reads the form into the same search and hands it to
 * MoreFiltersActivity. The search field is the one object that both buttons read the form into.
 */
package com.soltator.wineexplorer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.wineexplorer.WineExplorerFilterForm;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import analytics.Analytics;
import app.explore.WineExplorerSearchBar;
import app.util2.WineExplorerLauncher;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The search page of the main screen (wine explorer): pick wine types, a price range and a
 * minimum rating, then see the matching wines; more filters are a tap away. The last search is
 * shown again.
 */
public class WineExplorerFragment extends Fragment {
    /**
     * Both fields are set only in onCreateView and stay null before the view exists.
     */
    public WineExplorerFilterForm form;
    public WineExplorerSearch search;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_explorer, container, false);
        form = new WineExplorerFilterForm(view);
        search = lastSearch();
        form.show(search);
        new WineExplorerSearchBar(requireActivity(), view.findViewById(R.id.explorer_search_bar));
        view.findViewById(R.id.find_wines).setOnClickListener(v -> findWines());
        view.findViewById(R.id.more_filters).setOnClickListener(v -> {
            // The form is read first so that changes made on this page travel to the other screen.
            form.read(search);
            Intent intent = new Intent(getActivity(), MoreFiltersActivity.class);
            intent.putExtra("we_search", search);
            intent.putExtra("from", "Wine-Explorer");
            startActivity(intent);
        });
        return view;
    }

    /** The newest stored search, or a new one. */
    public static WineExplorerSearch lastSearch() {
        // Ordering by id descending with limit 1 finds the latest insert, because every save
        // clears the id before inserting. An empty table gives a new search, which show displays
        // as no types, empty prices and no rating.
        java.util.List<WineExplorerSearch> stored = DaoProvider.getWineExplorerSearchDao().queryBuilder()
                .orderDesc(com.soltator.databasemanager.vivinomodels.WineExplorerSearchDao.Properties.Id).limit(1).list();
        return stored.isEmpty() ? new WineExplorerSearch() : stored.get(0);
    }

    /** Stores the search and shows its wines. */
    public void findWines() {
        form.read(search);
        // Clearing the id makes the insert a new row, so earlier searches remain and this one
        // becomes what lastSearch returns next time.
        search.setId(null);
        DaoProvider.getWineExplorerSearchDao().insert(search);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE, "Action", "Show wines");
        WineExplorerLauncher launcher = new WineExplorerLauncher(requireActivity());
        // The launcher receives the values as read just above, together with the whole search
        // object.
        launcher.wineTypes = search.getWine_types();
        launcher.priceRangeMinimum = search.getPrice_range_minimum();
        launcher.priceRangeMaximum = search.getPrice_range_maximum();
        launcher.currency = search.getCurrency();
        launcher.averageRating = search.getAverage_rating();
        launcher.wineExplorerSearch = search;
        launcher.source = "Wine-Explorer";
        launcher.launch();
    }
}
