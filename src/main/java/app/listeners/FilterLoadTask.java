/*
 * Loads six wine filter option lists off the main thread, then fills the sort-and-filter adapter
 * with them. onPreExecute shows the progress bar, and doInBackground stores each list in an
 * activity field. onPostExecute reads those fields back and gives each list to an adapter section.
 * It then restores the prior selection, adds empty-state messages and hides disabled sections.
 * AsyncTask guarantees this pre, background, post order, and the activity and adapter are shared
 * state mutated directly.
 */
package app.listeners;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.soltator.activities.SortAndFilterRecyclerViewActivity;

import app.wine.helpers.WineHelper;
import filteroptions.WineFilterOption;
import sortfilter.FilterSection;
import sortfilter.HeaderSection;
import sortfilter.SortAndFilterAdapter;

import java.util.ArrayList;

import soltator.web.app.R;

public class FilterLoadTask extends AsyncTask<Void, Void, Void> {
    public final SortAndFilterRecyclerViewActivity activity;

    public FilterLoadTask(SortAndFilterRecyclerViewActivity sortAndFilterRecyclerViewActivity) {
        this.activity = sortAndFilterRecyclerViewActivity;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Each line builds a fresh adapter from the list type and resources and keeps one list.
        // typeWines gets style options, countryWines grape options (called with false), grapeWines
        // place options, styleWines country options, foodWines food options and placeWines
        // wine-type options.
        this.activity.typeWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getStyleOptions();
        this.activity.countryWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getGrapeOptions(false);
        this.activity.grapeWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getPlaceOptions();
        this.activity.styleWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getCountryOptions();
        this.activity.foodWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getFoodOptions();
        this.activity.placeWines = WineHelper.createWineListAdapter(this.activity.wineListType, this.activity.getResources()).getWineTypeOptions();
        // Results travel through the activity fields; the return value is null.
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        ProgressBar progressBar = this.activity.progressBar;
        // A null progress bar skips the fade. Otherwise the bar starts fully opaque and animates
        // to transparent, and AnimationEndListener is told when the animation ends.
        if (progressBar != null) {
            progressBar.setAlpha(1.0f);
            this.activity.progressBar.animate().alpha(0.0f).setListener(new AnimationEndListener(this));
        }
        SortAndFilterRecyclerViewActivity sortAndFilterRecyclerViewActivity = this.activity;
        SortAndFilterAdapter adapter = sortAndFilterRecyclerViewActivity.adapter;
        ArrayList<WineFilterOption> regionalOptions = sortAndFilterRecyclerViewActivity.typeWines;
        ArrayList<WineFilterOption> grapeOptions = sortAndFilterRecyclerViewActivity.countryWines;
        ArrayList<WineFilterOption> placeOptions = sortAndFilterRecyclerViewActivity.grapeWines;
        ArrayList<WineFilterOption> countryOptions = sortAndFilterRecyclerViewActivity.styleWines;
        ArrayList<WineFilterOption> foodOptions = sortAndFilterRecyclerViewActivity.foodWines;
        ArrayList<WineFilterOption> wineTypeOptions = sortAndFilterRecyclerViewActivity.placeWines;
        // The view cache is emptied after each header or section update, a pattern to keep when
        // adding a section.
        adapter.viewCache.clear();
        HeaderSection header = adapter.header;
        Activity context = adapter.activity;
        // Builds the title from the adapter's type name and the expert-reviews string. It goes in
        // at index 0, ahead of any titles already in the header.
        String title = context.getString(R.string.wines_by_type, adapter.typeName, context.getString(R.string.expert_reviews));
        header.titles.add(0, title);
        adapter.viewCache.clear();
        adapter.regionalSection.setOptions(regionalOptions);
        adapter.viewCache.clear();
        adapter.grapeSection.setOptions(grapeOptions);
        adapter.viewCache.clear();
        adapter.placesSection.setOptions(placeOptions);
        adapter.viewCache.clear();
        adapter.countriesSection.setOptions(countryOptions);
        adapter.viewCache.clear();
        adapter.foodSection.setOptions(foodOptions);
        adapter.viewCache.clear();
        adapter.wineTypeSection.setOptions(wineTypeOptions);
        adapter.viewCache.clear();
        Integer selectedFilterType = adapter.selectedFilterType;
        // Selection is restored only when both the filter type code and the value are set. Codes
        // map to sections as 5 regional, 2 grape, 0 places, 1 countries, 3 food and 4 wine type;
        // any other code selects nothing.
        if (selectedFilterType != null && adapter.selectedValue != null) {
            int intValue = selectedFilterType;
            String selectedValue = adapter.selectedValue;
            if (intValue == 5) {
                FilterSection section = adapter.regionalSection;
                // Only the first matching option is selected here
                for (WineFilterOption option : section.options) {
                    // Numeric ids are compared as text, so a styleId of 12 matches a selectedValue
                    // of "12".
                    if (String.valueOf(option.styleId).equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                        break;
                    }
                }
            }
            if (intValue == 2) {
                FilterSection section = adapter.grapeSection;
                // With no break the scan runs to the end, so the last matching option's index is
                // the one kept. The same holds for the sections below.
                for (WineFilterOption option : section.options) {
                    if (String.valueOf(option.grapeId).equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                    }
                }
            }
            if (intValue == 0) {
                FilterSection section = adapter.placesSection;
                for (WineFilterOption option : section.options) {
                    if (String.valueOf(option.placeId).equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                    }
                }
            }
            if (intValue == 1) {
                FilterSection section = adapter.countriesSection;
                for (WineFilterOption option : section.options) {
                    // Country codes and wine-type ids are compared as strings directly, without
                    // String.valueOf.
                    if (option.countryCode.equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                    }
                }
            }
            if (intValue == 3) {
                FilterSection section = adapter.foodSection;
                for (WineFilterOption option : section.options) {
                    if (String.valueOf(option.foodId).equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                    }
                }
            }
            if (intValue == 4) {
                FilterSection section = adapter.wineTypeSection;
                for (WineFilterOption option : section.options) {
                    if (option.wineTypeId.equals(selectedValue)) {
                        section.selectedIndex = section.options.indexOf(option);
                    }
                }
            }
        }
        // Each empty list appends its own message, so several empty lists yield several messages.
        if (regionalOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_winestyle_info);
        }
        if (grapeOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_grape_info);
        }
        if (placeOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.no_wine);
        }
        if (countryOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.none_of_your_wines_have_grape_info);
        }
        if (foodOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.no_wine_food);
        }
        if (wineTypeOptions.isEmpty()) {
            adapter.emptyMessages.addMessage(R.string.no_wine_type);
        }
        // Hiding is driven by each section's enabled flag, read after setOptions has run, not by
        // whether its list is empty.
        if (!adapter.regionalSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.REGIONAL_FILTER);
        }
        if (!adapter.grapeSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.GRAPE_FILTER);
        }
        if (!adapter.placesSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.PLACES_FILTER);
        }
        if (!adapter.countriesSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.COUNTRIES_FILTER);
        }
        if (!adapter.foodSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.FOOD_FILTER);
        }
        if (!adapter.wineTypeSection.enabled) {
            adapter.hiddenFilters.types.add(SortAndFilterAdapter.FilterType.WINE_TYPE_FILTER);
        }
        adapter.viewCache.clear();
        // The header is refreshed last so it reflects the new title and every section update
        // above.
        adapter.header.refresh();
        adapter.viewCache.clear();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ProgressBar progressBar = this.activity.progressBar;
        // Guarded like onPostExecute; the bar made visible here is the one faded out after
        // loading.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
