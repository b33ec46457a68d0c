/*
 * Edits one filter of a wine explorer search. The page fragment, a TasteFragment for taste and a
 * FilterTypeFragment otherwise, lists, searches and reads the options through the listener, helper
 * and host interfaces this activity implements. The working search is kept in selection. refresh
 * rebuilds the strip of chosen options from selection's id lists. countResults asks for the
 * matching wine count on a background thread and posts it on the EventBus. Picking wine types
 * opens another instance of this same screen, whose returned search replaces selection. The
 * activity is registered on the bus only between onStart and onStop.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.TasteFragment;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.wineexplorer.WineExplorerFilterForm;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import com.soltator.restmanager.vivinomodels.ExploreResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.Serializable;
import java.util.Currency;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.holder.IntBox;
import app.util2.ExplorerEvents;
import app.util2.ExploreRepository;
import app.util2.LocaleCode;
import explore.FilterType;
import http.ApiResponse;
import uo.ExploreQuery;
import soltator.web.app.R;

/**
 * The full list of one wine explorer filter (extra "filter_type"): its options (extra "options",
 * each with how many wines it leaves) can be searched by name and picked; the chosen ones show on
 * top. "Done" hands the changed explorer search (extra "search") back as the result ("search").
 */
public class FilterSelectActivity extends AppCompatActivity implements FilterTypeFragment.FilterListener,
        FilterTypeFragment.FilterHelper, FilterTypeFragment.FilterHost {

    public static final Random RANDOM = new Random();
    /**
     * Tags the nested wine type screen; onActivityResult only accepts results carrying it.
     */
    public static final int REQUEST_WINE_TYPES = 4233;

    /** A row of a filter's list: the filter it belongs to (filterKey) and its name. */
    public static class FilterSelectItem implements Serializable {
        /**
         * Overwritten with filterType.key for every option read in onCreate; filterItems compares
         * it.
         */
        public String filterKey;
        public String name;
    }

    /** An option of a filter: its id in the explorer search, the wines it leaves (-1: unknown), sub-options. */
    public static class FilterOption extends FilterSelectItem {
        public Object id;
        /**
         * A negative count means the number of wines is unknown.
         */
        public int count = -1;
        /**
         * Null means the option belongs to the screen's own filter; getOptions and refresh treat
         * it that way.
         */
        public FilterType filterType;
        /** The option's sub-options (a List of FilterOption), or null. */
        public Object children;
    }

    /** The chosen options, shown above the list. */
    public static class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
        public final List<FilterOption> items = new ArrayList<>();

        /**
         * The option comes from extra when it is a FilterOption, otherwise from the position when
         * that is within items. If neither gives one, or the row has no text1, nothing is set and
         * a recycled row keeps its earlier text.
         */
        public static void bindItem(FilterListAdapter adapter, ViewGroup view, int position, Object extra) {
            TextView text = view.findViewById(android.R.id.text1);
            FilterOption option = extra instanceof FilterOption ? (FilterOption) extra
                    : position < adapter.items.size() ? adapter.items.get(position) : null;
            if (text != null && option != null) {
                text.setText(option.name);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The binder_section layout is expected to contain a text1 view for bindItem.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The item is passed as extra, so bindItem takes its first branch.
            bindItem(this, (ViewGroup) holder.itemView, position, items.get(position));
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public FilterType filterType;
    /**
     * The working search: wine type results replace it, and "Done" hands back whatever it holds at
     * the moment of the tap.
     */
    public WineExplorerSearch selection;
    /**
     * Only the FilterOption entries of the "options" extra are kept.
     */
    public final List<FilterOption> options = new ArrayList<>();
    public final FilterListAdapter chosenAdapter = new FilterListAdapter();
    /**
     * Starts from the "result_count" extra (0 when absent) and is replaced by each successful
     * countResults.
     */
    public int resultCount;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra, or one of another type, falls back to the wine type filter.
        filterType = intent.getSerializableExtra("filter_type") instanceof FilterType
                ? (FilterType) intent.getSerializableExtra("filter_type") : FilterType.WINE_TYPE;
        // Without a search extra the screen starts from an empty explorer search.
        selection = intent.getSerializableExtra("search") instanceof WineExplorerSearch
                ? (WineExplorerSearch) intent.getSerializableExtra("search") : new WineExplorerSearch();
        if (intent.getSerializableExtra("options") instanceof List) {
            for (Object option : (List<Object>) intent.getSerializableExtra("options")) {
                // Elements of other types are skipped; each kept option gets this screen's key, so
                // filterItems called with that key finds all of them.
                if (option instanceof FilterOption) {
                    ((FilterOption) option).filterKey = filterType.key;
                    options.add((FilterOption) option);
                }
            }
        }
        resultCount = intent.getIntExtra("result_count", 0);
        setContentView(R.layout.activity_filter_select);
        RecyclerView chosen = findViewById(R.id.chosen_filters);
        chosen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chosen.setAdapter(chosenAdapter);
        // The strip is filled before the page exists, so options already held by the search show
        // at once.
        refresh();
        // The lambda reads the selection field when tapped, not when created, so a search returned
        // from the wine type screen is the one handed back.
        findViewById(R.id.done).setOnClickListener(v -> applySelection(selection));
        // On recreation the fragment manager restores the page itself; adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            FilterTypeFragment fragment = filterType == FilterType.TASTE ? new TasteFragment() : new FilterTypeFragment();
            Bundle args = new Bundle();
            args.putSerializable("filter_type", filterType);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Only the taste page counts on each start; other pages begin from the count passed in the
        // extras.
        if (filterType == FilterType.TASTE) {
            countResults();
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the register in onStart, so no events arrive while the
        // screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A filter changed on the page (a taste slider moved): the count follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExplorerEvents.FilterChanged event) {
        countResults();
    }

    /** Counts the wines that the search finds, off the main thread; the page gets the count as an IntBox. */
    public void countResults() {
        // Captures the current search object. A later replacement of selection does not affect
        // this count, but the thread reads this object's values only when each getter runs.
        final WineExplorerSearch search = selection;
        new Thread(() -> {
            ExploreQuery query = new ExploreQuery();
            query.minRating = search.getAverage_rating();
            query.priceMin = search.getPrice_range_minimum();
            query.priceMax = search.getPrice_range_maximum();
            // The stored currency code must be one that Currency.getInstance accepts; with none
            // stored, the locale's currency is used.
            query.currency = search.getCurrency() != null ? Currency.getInstance(search.getCurrency()) : LocaleCode.getCurrency();
            query.acidity = search.getAcidity();
            query.fizziness = search.getFizziness();
            query.intensity = search.getIntensity();
            query.sweetness = search.getSweetness();
            query.tannin = search.getTannin();
            // Stays null when the search has no type list; otherwise each WineType is sent as its
            // number().
            List<Integer> typeIds = null;
            if (search.getWine_types() != null) {
                typeIds = new ArrayList<>();
                for (WineType type : search.getWine_types()) {
                    typeIds.add(type.number());
                }
            }
            try {
                ApiResponse<ExploreResult> response = ExploreRepository.search(0, 1, query, search.getWine_style_ids(),
                        search.getRegion_ids(), typeIds, search.getCountry_codes(), search.getGrape_ids(),
                        search.getFood_pairing_ids(), search.getWine_years(), search.getWsa(), search.getWsa_year(),
                        search.getNatural(), search.getBottle_size_ids(), null);
                // Only records_matched is used. An unsuccessful or empty response leaves both the
                // field and the shown count unchanged.
                if (response.isSuccessful() && response.body != null) {
                    resultCount = response.body.records_matched;
                    // The count is posted from this background thread, wrapped in an IntBox.
                    EventBus.getDefault().post(new IntBox(resultCount));
                }
            } catch (IOException e) {
                // Offline: the count shown stays.
            }
        }).start();
    }

    /** Hands the chosen explorer search back and closes the screen. */
    public void applySelection(WineExplorerSearch search) {
        Intent result = new Intent();
        // The returned search is the same object passed in, selection when called from the done
        // button.
        result.putExtra("search", search);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public WineExplorerSearch getWineExplorerSearch() {
        // Returns the live object, not a copy, so changes made through it land in selection.
        return selection;
    }

    @Override
    public int getResultCount() {
        return resultCount;
    }

    @Override
    public void showWineTypes() {
        // TYPES and TYPE_NAMES are read index by index, so TYPE_NAMES needs at least as many
        // entries as TYPES.
        ArrayList<FilterOption> types = new ArrayList<>();
        for (int i = 0; i < WineExplorerFilterForm.TYPES.length; i++) {
            types.add(MoreFiltersActivity.option(FilterType.WINE_TYPE, WineExplorerFilterForm.TYPES[i],
                    getString(WineExplorerFilterForm.TYPE_NAMES[i])));
        }
        // The same screen is opened for the wine type filter, with the current search and the
        // built options; its result returns under REQUEST_WINE_TYPES.
        Intent intent = new Intent(this, FilterSelectActivity.class);
        intent.putExtra("filter_type", FilterType.WINE_TYPE);
        intent.putExtra("search", selection);
        intent.putExtra("options", types);
        startActivityForResult(intent, REQUEST_WINE_TYPES);
    }

    /** The wine types picked on their list: the search takes them and the page shows them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WINE_TYPES && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("search") instanceof WineExplorerSearch) {
            // The returned search replaces selection entirely instead of being merged into it.
            selection = (WineExplorerSearch) data.getSerializableExtra("search");
            refresh();
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (page != null) {
                page.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public Facet getFacet(FilterType type, boolean load) {
        return new Facet();
    }

    @Override
    public List<FilterOption> getOptions(FilterType type) {
        List<FilterOption> list = new ArrayList<>();
        for (FilterOption option : options) {
            // An option without its own filterType is returned for any type asked for.
            if (option.filterType == null || option.filterType == type) {
                list.add(option);
            }
        }
        return list;
    }

    @Override
    public void refresh() {
        // The strip is rebuilt from scratch, so its order follows options, not the order in which
        // options were picked.
        chosenAdapter.items.clear();
        for (FilterOption option : options) {
            // Options without their own filterType are checked against the screen's filter.
            List<?> ids = selectedIds(selection, option.filterType != null ? option.filterType : filterType);
            // contains uses equals, so the id must have the same type as the list's elements; for
            // example, a Long 5 does not match an Integer 5.
            if (ids != null && ids.contains(option.id)) {
                chosenAdapter.items.add(option);
            }
        }
        chosenAdapter.notifyDataSetChanged();
    }

    @Override
    public List<FilterSelectItem> filterItems(String filterKey, String text) {
        List<FilterSelectItem> found = new ArrayList<>();
        // Both sides are lowercased with the default locale. A null text becomes "", which every
        // name contains, so all named options of the key are returned; for example, "bor" matches
        // "Bordeaux".
        String query = text != null ? text.trim().toLowerCase(Locale.getDefault()) : "";
        for (FilterOption option : options) {
            // A null filterKey matches options of every filter; options without a name are never
            // returned.
            if ((filterKey == null || filterKey.equals(option.filterKey)) && option.name != null
                    && option.name.toLowerCase(Locale.getDefault()).contains(query)) {
                found.add(option);
            }
        }
        return found;
    }

    /** The ids the explorer search holds for a filter (null for filters without ids). */
    public static List<?> selectedIds(WineExplorerSearch search, FilterType type) {
        // Null input yields null, just as filters without an id list do.
        if (search == null || type == null) {
            return null;
        }
        switch (type) {
            case WINE_TYPE:
                return search.getWine_types();
            case STYLE:
                return search.getWine_style_ids();
            case REGION:
                return search.getRegion_ids();
            case COUNTRY:
                return search.getCountry_codes();
            case GRAPE:
                return search.getGrape_ids();
            case FOOD:
                return search.getFood_pairing_ids();
            case YEAR:
                return search.getWine_years();
            // Filters such as taste have no id list here.
            default:
                return null;
        }
    }

    /** Adds the id to the search's list for the filter, or removes it when it is there. */
    @SuppressWarnings("unchecked")
    public static void toggle(WineExplorerSearch search, FilterType type, Object id) {
        // Null arguments leave the search untouched.
        if (search == null || type == null || id == null) {
            return;
        }
        List<Object> ids = (List<Object>) selectedIds(search, type);
        // When the filter has no list yet, an empty one of the right element type is set, then
        // read back, so the id lands in the list the search actually holds.
        if (ids == null) {
            switch (type) {
                case WINE_TYPE:
                    search.setWine_types(new ArrayList<WineType>());
                    break;
                case STYLE:
                    search.setWine_style_ids(new ArrayList<Long>());
                    break;
                case REGION:
                    search.setRegion_ids(new ArrayList<Long>());
                    break;
                case COUNTRY:
                    search.setCountry_codes(new ArrayList<String>());
                    break;
                case GRAPE:
                    search.setGrape_ids(new ArrayList<Long>());
                    break;
                case FOOD:
                    search.setFood_pairing_ids(new ArrayList<Long>());
                    break;
                case YEAR:
                    search.setWine_years(new ArrayList<Integer>());
                    break;
                default:
                    // Filters without an id list are left unchanged.
                    return;
            }
            ids = (List<Object>) selectedIds(search, type);
        }
        // id has the static type Object, so remove(Object) is chosen and an Integer is removed by
        // value, not by index. For example, toggling 7 on [3, 7] gives [3]; toggling 7 again gives
        // [3, 7].
        if (!ids.remove(id)) {
            ids.add(id);
        }
    }
}
