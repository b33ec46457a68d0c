/*
 * Builds a sort-and-filter screen as a list of sections and pre-checks items from a selection
 * passed in the launching intent. onCreate reads the list type, the earlier selection map keyed by
 * FilterCategory and two grape flags from the extras. It then fills one SectionedListAdapter2 with
 * a sort section followed by wine type, country, grape, style, food and place sections, each built
 * from WineHelper options for that list type. Every filter section with no options is left out, so
 * section positions depend on the data. The reset menu action unchecks checked visible items in
 * expandable sections, then checks the first item of the section at index 1.
 */
package com.soltator.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import ui.binder.ExpandableItemBinder;
import com.stripe.android.paymentsheet.p_2;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.ViewUtils;
import filteroptions.WineFilterOption;
import filters.FilterCategory;
import app.ui.FilterItem;
import app.ui.SectionedListAdapter2;
import analytics.AnalyticsTracker;
import sections.SectionAdapter;
import app.wine.helpers.WineHelper;
import app.search.WineListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

/**
 * Screen that lists sort options and filter options with counts and icons, restoring any earlier
 * selection so the user can change it.
 */
public class SortAndFilterActivity extends BaseActivity {

    /**
     * Holds every section built in onCreate; the reset action walks its sections list, so it must
     * be created before the options menu is used.
     */
    public SectionedListAdapter2 filterAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTracker.trackScreen("Android - My Wines - List");
        // Each extra is read only when its key is present, so a missing key keeps the default set
        // just below.
        Bundle args = getIntent().getExtras();
        WineListType type = WineListType.ALL_WINES;
        HashMap<FilterCategory, List<String>> selectedFilters = new HashMap<>();
        boolean blendedIsExpandable = true;
        boolean isBlended = true;
        if(args != null) {
            if(args.containsKey("type")) {
                type = (WineListType)args.getSerializable("type");
            }

            if(args.containsKey("selection")){
                // Unchecked cast: each value is a list of id strings, later compared with
                // String.valueOf of each option's id to decide its checked state.
                selectedFilters = (HashMap<FilterCategory, List<String>>)args.getSerializable("selection");
            }
            if(args.containsKey("show blended")){
                blendedIsExpandable = args.getBoolean("show blended");
            }
            if(args.containsKey("blended")){
                isBlended = args.getBoolean("blended");
            }
        }

        ActionBar ab = getSupportActionBar();
        // Null-checked because the window may have no support action bar; the close icon stands in
        // for the usual up arrow.
        if(ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }
        setContentView(R.layout.activity_sort_and_filter);
        RecyclerView filterRecycler = findViewById(R.id.recycler_view);
        View findWines = findViewById(R.id.find_wines);
        filterAdapter = new SectionedListAdapter2();
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.setHasFixedSize(true);
        findWines.setOnClickListener(new p_2(this, 12));

        // Sort names and icons are paired by index, so the sort_options array can hold at most the
        // eight icons listed here; a ninth name would make iconRes.get throw.
        List<String> sortNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_options)));
        List<Integer> iconRes = Arrays.asList(R.drawable.ic_sort_latest, R.drawable.ic_sort_price_lowest, R.drawable.ic_sort_price_highest,
                R.drawable.ic_sort_my_rating, R.drawable.ic_sort_avg_rating, R.drawable.ic_sort_alphabetical, R.drawable.ic_date_28, R.drawable.ic_sort_year);
        List<FilterItem> sortFilterItems = new ArrayList<>(sortNames.size());
        // Sort selections are stored as option positions in string form, so a stored "2" checks
        // the third sort name.
        List<String> sortIds = (selectedFilters.containsKey(FilterCategory.SORT)) ? selectedFilters.get(FilterCategory.SORT) : null;
        for(int i = 0; i < sortNames.size(); i++){
            boolean isChecked = sortIds != null && sortIds.contains(String.valueOf(i));
            Integer res = iconRes.get(i);
            String text = sortNames.get(i);
            // The id is the position i, and the total is 0 because sort options carry no count.
            FilterItem item = new FilterItem(i, 0, res, isChecked, text);
            sortFilterItems.add(item);
        }
        // The sort section is added even when nothing in it is checked, unlike the filter sections
        // below, which depend on having options.
        filterAdapter.addPlainSection(getString(R.string.sort), sortFilterItems, false, FilterCategory.SORT);


        // A new WineHelper list adapter is made for each category below, each from the same list
        // type and resources.
        List<WineFilterOption> wineTypeFilters = WineHelper.createWineListAdapter(type, getResources()).getWineTypeOptions();
        List<FilterItem> wineTypeItems = new ArrayList<>(wineTypeFilters.size());
        List<String> selectedTypeIds = selectedFilters.containsKey(FilterCategory.WINE_TYPE) ? selectedFilters.get(FilterCategory.WINE_TYPE) : null;
        for(WineFilterOption option : wineTypeFilters){
            // wineTypeId is already a String, so String.valueOf returns it as is; a null id
            // becomes "null" and matches only a stored "null".
            boolean isChecked = selectedTypeIds != null && selectedTypeIds.contains(String.valueOf(option.wineTypeId));
            String id = option.wineTypeId;
            int total = option.wineTypeCount;
            WineType wineType = option.wineType;
            // A missing wine type becomes UNKNOWN, which no case lists, so it takes the default
            // branch and gets the unknown-type selector icon.
            if (wineType == null) {
                wineType = WineType.UNKNOWN;
            }
            int greyDrawableRes;
            // Each known type gets its grey vector; UNKNOWN and any other unlisted value fall to
            // the default selector.
            switch (wineType) {
                case RED:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_red_grey_vector;
                    break;
                case WHITE:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_white_grey_vector;
                    break;
                case SPARKLING:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_sparkling_grey_vector;
                    break;
                case ROSE:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_rose_grey_vector;
                    break;
                case DESSERT:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_dessert_grey_vector;
                    break;
                case FORTIFIED:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_fortified_grey_vector;
                    break;
                default:
                    greyDrawableRes = com.soltator.wineexplorer.R.drawable.wine_type_unknown_selector;
                    break;
            }
            Integer res = greyDrawableRes;
            String text = option.wineTypeName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            wineTypeItems.add(item);
        }
        // An empty list means this list type has no wine type options, so the section is skipped
        // rather than shown with no items.
        if(!wineTypeItems.isEmpty()){
            filterAdapter.addPlainSection(getString(R.string.filter_type), wineTypeItems, true, FilterCategory.WINE_TYPE);
        }

        List<WineFilterOption> countryFilters = WineHelper.createWineListAdapter(type, getResources()).getCountryOptions();
        List<FilterItem> countryFilterItems = new ArrayList<>(countryFilters.size());
        List<String> selectedCountryIds = selectedFilters.containsKey(FilterCategory.COUNTRY) ? selectedFilters.get(FilterCategory.COUNTRY) : null;
        for(WineFilterOption option : countryFilters){
            // The country code is both the id matched against the selection and the key for the
            // flag lookup.
            boolean isChecked = selectedCountryIds != null && selectedCountryIds.contains(String.valueOf(option.countryCode));
            String id = option.countryCode;
            int total = option.countryCount;
            // A Drawable is passed here instead of a resource id, unlike the other filter
            // sections.
            Drawable res = ViewUtils.getCountryFlagDrawable(this, id);
            String text = option.countryName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            countryFilterItems.add(item);
        }
        if(!countryFilterItems.isEmpty()){
            // Country, style, food and place sections each pass their own image height: 18, 21, 25
            // and 23.
            filterAdapter.addSectionWithImageHeight(getString(R.string.country), countryFilterItems, true, FilterCategory.COUNTRY, 18);
        }

        // getGrapeOptions(true) gives the primary list and getGrapeOptions(false) the blended one;
        // both are checked against the same GRAPE selection, so a grape id found in both lists is
        // checked in each.
        List<WineFilterOption> grapePrimaryFilters = WineHelper.createWineListAdapter(type, getResources()).getGrapeOptions(true);
        List<WineFilterOption> grapeBlendedFilters = WineHelper.createWineListAdapter(type, getResources()).getGrapeOptions(false);
        List<FilterItem> grapePrimaryFilterItems = new ArrayList<>(grapePrimaryFilters.size());
        List<FilterItem> grapeBlendedFilterItems = new ArrayList<>(grapePrimaryFilters.size());
        List<String> selectedGrapeIds = selectedFilters.containsKey(FilterCategory.GRAPE) ? selectedFilters.get(FilterCategory.GRAPE) : null;
        for (WineFilterOption option : grapePrimaryFilters) {
            boolean isChecked = selectedGrapeIds != null && selectedGrapeIds.contains(String.valueOf(option.grapeId));
            int id = option.grapeId;
            int total = option.grapeCount;
            Integer res = R.drawable.icon_grape;
            String text = option.grapeName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            grapePrimaryFilterItems.add(item);
        }
        for (WineFilterOption option : grapeBlendedFilters) {
            boolean isChecked = selectedGrapeIds != null && selectedGrapeIds.contains(String.valueOf(option.grapeId));
            int id = option.grapeId;
            int total = option.grapeCount;
            Integer res = R.drawable.icon_grape;
            String text = option.grapeName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            grapeBlendedFilterItems.add(item);
        }
        // Only the primary list decides whether a grape section appears; when primary is empty but
        // blended is not, no grape section is added.
        if(!grapePrimaryFilterItems.isEmpty()){
            if(blendedIsExpandable){
                // With the switch shown, the section gets both lists, blended first, and starts in
                // the isBlended state.
                filterAdapter.addSection(getString(R.string.filter_grape), getString(R.string.filter_grape_switch), isBlended,
                        grapeBlendedFilterItems, grapePrimaryFilterItems, true, FilterCategory.GRAPE, null);
            }else {
                // Without the switch, only the blended list is shown and the primary list is not
                // used.
                filterAdapter.addPlainSection(getString(R.string.filter_grape), grapeBlendedFilterItems, true, FilterCategory.GRAPE);
            }

        }

        List<WineFilterOption> styleFilters = WineHelper.createWineListAdapter(type, getResources()).getStyleOptions();
        List<FilterItem> styleFilterItems = new ArrayList<>(styleFilters.size());
        List<String> selectedStyleIds = selectedFilters.containsKey(FilterCategory.STYLE) ? selectedFilters.get(FilterCategory.STYLE) : null;
        for(WineFilterOption option : styleFilters){
            boolean isChecked = selectedStyleIds != null && selectedStyleIds.contains(String.valueOf(option.styleId));
            int id = option.styleId;
            int total = option.styleCount;
            // Every style item shares one icon.
            Integer res = com.soltator.views.R.drawable.icon_medium_style;
            String text = option.styleName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            styleFilterItems.add(item);
        }
        if(!styleFilterItems.isEmpty()){
            filterAdapter.addSectionWithImageHeight(getString(R.string.regional_styles), styleFilterItems, true, FilterCategory.STYLE, 21);
        }

        List<WineFilterOption> foodFilters = WineHelper.createWineListAdapter(type, getResources()).getFoodOptions();
        List<FilterItem> foodFilterItems = new ArrayList<>(foodFilters.size());
        List<String> selectedFoodIds = selectedFilters.containsKey(FilterCategory.FOOD) ? selectedFilters.get(FilterCategory.FOOD) : null;
        for(WineFilterOption option : foodFilters){
            boolean isChecked = selectedFoodIds != null && selectedFoodIds.contains(String.valueOf(option.foodId));
            int id = option.foodId;
            int total = option.foodCount;
            // Each food item's icon is looked up from its food id.
            Integer res = ViewUtils.getFoodDrawableVector20(option.foodId);
            String text = option.foodName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            foodFilterItems.add(item);
        }
        if(!foodFilterItems.isEmpty()){
            filterAdapter.addSectionWithImageHeight(getString(R.string.food), foodFilterItems, true, FilterCategory.FOOD, 25);
        }

        List<WineFilterOption> placeFilters = WineHelper.createWineListAdapter(type, getResources()).getPlaceOptions();
        List<FilterItem> placeFilterItems = new ArrayList<>(placeFilters.size());
        List<String> selectedPlaceIds = selectedFilters.containsKey(FilterCategory.PLACE) ? selectedFilters.get(FilterCategory.PLACE) : null;
        for(WineFilterOption option : placeFilters){
            boolean isChecked = selectedPlaceIds != null && selectedPlaceIds.contains(String.valueOf(option.placeId));
            // The place id is turned into a String, while grape, style and food ids are passed as
            // int.
            String id = String.valueOf(option.placeId);
            int total = option.placeCount;
            // Every place item uses the same fixed resource id as its icon.
            Integer res = 2131232526;
            String text = option.placeName;
            FilterItem item = new FilterItem(id, total, res, isChecked, text);
            placeFilterItems.add(item);
        }
        if(!placeFilterItems.isEmpty()){
            filterAdapter.addSectionWithImageHeight(getString(R.string.place), placeFilterItems, true, FilterCategory.PLACE, 23);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sort_and_filter_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The close icon logs the tap and goes back.
        if (id == android.R.id.home) {
            AnalyticsTracker.getInstance().log("X was pressed");
            onBackPressed();
            return true;
        }
        // Reset changes only the checked flags and notifies the changed rows; the selection map is
        // not touched here.
        if (id == R.id.action_reset) {
            AnalyticsTracker.getInstance().log("REST was pressed");
            // Only ExpandableItemBinder sections are reset, and only their visibleItems, so items
            // not in that list keep their state.
            for(SectionAdapter section : filterAdapter.sections) {
                if(section instanceof ExpandableItemBinder){
                    ExpandableItemBinder expandableSection = (ExpandableItemBinder) section;
                    for(int i = 0; i < expandableSection.visibleItems.size(); i++){
                        FilterItem filterItem = expandableSection.visibleItems.get(i);
                        if(filterItem.checked) {
                            filterItem.checked = false;
                            expandableSection.notifyItemChanged(i);
                        }
                    }
                }
            }
            // Checks the first item of the section at index 1 as the default; if there are fewer
            // than two sections, that section is not an ExpandableItemBinder or it has no items,
            // the exception is logged and recorded instead of crashing.
            try {
                ExpandableItemBinder sortSection = (ExpandableItemBinder) filterAdapter.sections.get(1);
                sortSection.visibleItems.get(0).checked = true;
                sortSection.notifyItemChanged(0);
            }catch (Exception e){
                Log.e("SortAndFilterActivity", "Exception: " +e);
                AnalyticsTracker.getInstance().recordException(e);
            }
            // Handled whether or not the default item could be checked.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
