/*
 * Turns a header, one sort section and six filter sections into a flat list of Row records for a
 * RecyclerView, and caches that list in viewCache. getItemCount, getItemViewType and
 * onBindViewHolder all read the list through rows(), which rebuilds it only when the cache is
 * empty. Taps go back through onRowClicked, which changes the sections' selection and this
 * adapter's selection, then empties the cache and notifies. The sort index and the saved filter
 * start from shared preferences in the constructor. Any change to a section must also empty
 * viewCache and call notifyDataSetChanged, or the old rows stay on screen.
 */
package sortfilter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.search.WineListType;
import filteroptions.WineFilterOption;
import soltator.web.app.R;

/**
 * The list of the sort and filter screen of the user's wines: titles, the sort choices, then one
 * section per filter (regional style, grape, place, country, food, wine type) with its options,
 * and a message for each filter that has nothing to offer. One sort and at most one filter value
 * can be chosen; the screen saves them (selectedSortIndex, filterType, filterItemName).
 * Sections with more than three entries show three until "show all" is tapped.
 */
public class SortAndFilterAdapter extends RecyclerView.Adapter<SortAndFilterAdapter.RowViewHolder> {

    /** The kinds of sections. */
    public enum SectionType {
        HEADER,
        SORT,
        FILTER
    }

    /** The filters, with the code under which a chosen filter is saved. */
    public enum FilterType {
        PLACES_FILTER(0),
        COUNTRIES_FILTER(1),
        GRAPE_FILTER(2),
        FOOD_FILTER(3),
        WINE_TYPE_FILTER(4),
        REGIONAL_FILTER(5);

        /**
         * The code is what gets stored as the saved filter type and compared with filterType in
         * rows(); it does not follow declaration order (REGIONAL_FILTER is 5 although declared
         * last).
         */
        public final int code;

        FilterType(int code) {
            this.code = code;
        }
    }

    /** Which sections show only their first entries. */
    public static class SectionState {
        /**
         * rows() checks this set only for SectionType.SORT, and a show-all tap on the sort section
         * removes that entry; filter sections fold by their own expanded flag instead.
         */
        public final Set<Object> collapsedSections = new HashSet<>();
    }

    /** Filters the screen does not show (those without options). */
    public static class HiddenFilters {
        /**
         * rows() skips a section whose type is in this set even when it has options.
         */
        public final Set<FilterType> types = new HashSet<>();
    }

    /** Messages shown under the filters, one per filter without options. */
    public static class EmptyMessages {
        /**
         * String resource ids, each shown as one MESSAGE row after all sections, in the order
         * added; adding an id twice shows it twice.
         */
        public final List<Integer> messages = new ArrayList<>();

        public void addMessage(int messageRes) {
            messages.add(messageRes);
        }
    }

    /** One row of the list. */
    public static class Row {
        /**
         * These kinds are also the view types: onCreateViewHolder gives OPTION and SHOW_ALL their
         * own layouts, and TITLE, SECTION and MESSAGE share the section layout.
         */
        public static final int TITLE = 0;
        public static final int SECTION = 1;
        public static final int OPTION = 2;
        public static final int SHOW_ALL = 3;
        public static final int MESSAGE = 4;

        public final int kind;
        public final String text;
        public final Integer iconRes;
        public final boolean checked;
        /**
         * The HeaderSection, SortSection or FilterSection the row belongs to, or null for a
         * message; onRowClicked decides what a tap does from this object's class.
         */
        public final Object section;
        /**
         * The option's position within its section, used to select it on tap and to hide the
         * divider on the first option; 0 for rows that are not options.
         */
        public final int index;

        Row(int kind, String text, Integer iconRes, boolean checked, Object section, int index) {
            this.kind = kind;
            this.text = text;
            this.iconRes = iconRes;
            this.checked = checked;
            this.section = section;
            this.index = index;
        }
    }

    /**
     * For example, a folded section with 8 options shows 3 option rows followed by one SHOW_ALL
     * row.
     */
    public static final int COLLAPSED_COUNT = 3;

    public final Activity activity;
    public final WineListType listType;
    public final String typeName;
    public final HeaderSection header;
    public final Map<SectionType, SortSection> sections = new EnumMap<>(SectionType.class);
    public final FilterSection regionalSection;
    public final FilterSection grapeSection;
    public final FilterSection placesSection;
    public final FilterSection countriesSection;
    public final FilterSection foodSection;
    public final FilterSection wineTypeSection;
    public final SectionState sectionState = new SectionState();
    public final HiddenFilters hiddenFilters = new HiddenFilters();
    public final EmptyMessages emptyMessages = new EmptyMessages();
    /** The rows as shown; emptied to have them built again from the sections. */
    public final List<Row> viewCache = new ArrayList<>();

    /**
     * Compared with each sort option's position to mark it checked; sort taps and
     * SortSection.update also write it.
     */
    public int selectedSortIndex;
    /** The saved filter (code and value) to select once the options are loaded. */
    public Integer selectedFilterType;
    public String selectedValue;
    /** The chosen filter: its code and value (null: no filter). */
    public int filterType;
    /**
     * While this is null no filter option shows as checked, even if a section still has a
     * selectedIndex.
     */
    public String filterItemName;

    public SortAndFilterAdapter(Activity activity, WineListType listType) {
        this.activity = activity;
        // The fallback keeps listTypeName from switching on null, which would throw a
        // NullPointerException.
        this.listType = listType != null ? listType : WineListType.ALL_WINES;
        this.typeName = activity.getString(listTypeName(this.listType));
        this.header = new HeaderSection(this);
        sections.put(SectionType.SORT, new SortSection(this));
        regionalSection = new FilterSection(this, FilterType.REGIONAL_FILTER, R.string.regional_styles);
        grapeSection = new FilterSection(this, FilterType.GRAPE_FILTER, R.string.filter_grape);
        placesSection = new FilterSection(this, FilterType.PLACES_FILTER, R.string.place);
        countriesSection = new FilterSection(this, FilterType.COUNTRIES_FILTER, R.string.country);
        foodSection = new FilterSection(this, FilterType.FOOD_FILTER, R.string.food);
        wineTypeSection = new FilterSection(this, FilterType.WINE_TYPE_FILTER, R.string.filter_type);

        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        selectedSortIndex = preferences.getInt("all_wines_sorting_type", 0);
        // Without the contains check, getInt's default 0 would look like PLACES_FILTER's code 0;
        // when the key is missing, selectedFilterType stays null and filterType stays 0, and the
        // null filterItemName keeps any places option from showing as checked.
        if (preferences.contains("all_wines_last_filter_type")) {
            selectedFilterType = preferences.getInt("all_wines_last_filter_type", 0);
            filterType = selectedFilterType;
        }
        selectedValue = preferences.getString("all_wines_last_filter_item_name", null);
        filterItemName = selectedValue;
    }

    private static int listTypeName(WineListType type) {
        switch (type) {
            case RATED_WINES:
                return R.string.profile_ratings;
            case WISHLISTED_WINES:
                return R.string.profile_wishlist;
            case MYCOLLECTION_WINES:
                return R.string.profile_cellar;
            default:
                return R.string.profile_my_wines;
        }
    }

    /**
     * This order sets the display order of the filters, and onRowClicked uses the same list to
     * clear every other selection; a new list is built on each call.
     */
    public List<FilterSection> filterSections() {
        List<FilterSection> list = new ArrayList<>();
        list.add(regionalSection);
        list.add(grapeSection);
        list.add(placesSection);
        list.add(countriesSection);
        list.add(foodSection);
        list.add(wineTypeSection);
        return list;
    }

    /** The rows, built from the sections when the cache was emptied. */
    public List<Row> rows() {
        // A filled cache is returned as it is; once emptied it is filled again from the current
        // section state, so it must be cleared before rows() is next read.
        if (!viewCache.isEmpty()) {
            return viewCache;
        }
        for (String title : header.titles) {
            viewCache.add(new Row(Row.TITLE, title, null, false, header, 0));
        }
        SortSection sort = sections.get(SectionType.SORT);
        if (sort != null && !sort.options.isEmpty()) {
            viewCache.add(new Row(Row.SECTION, activity.getString(R.string.sort), null, false, sort, 0));
            // The sort list folds only when SORT is in collapsedSections and the section is not
            // expanded; for example 5 options, folded, gives 3 option rows plus SHOW_ALL.
            boolean collapsed = !sort.expanded && sectionState.collapsedSections.contains(SectionType.SORT);
            int shown = collapsed ? Math.min(COLLAPSED_COUNT, sort.options.size()) : sort.options.size();
            for (int i = 0; i < shown; i++) {
                // Icons are matched to options by position; an option without an icon gets null,
                // and onBindViewHolder then hides its icon.
                Integer icon = i < sort.iconIds.size() ? sort.iconIds.get(i) : null;
                viewCache.add(new Row(Row.OPTION, sort.options.get(i), icon, i == selectedSortIndex, sort, i));
            }
            if (shown < sort.options.size()) {
                viewCache.add(new Row(Row.SHOW_ALL, null, null, false, sort, 0));
            }
        }
        for (FilterSection section : filterSections()) {
            // A section with no options (setOptions sets enabled false) or a hidden one adds no
            // rows at all, not even its title.
            if (!section.enabled || hiddenFilters.types.contains(section.type)) {
                continue;
            }
            viewCache.add(new Row(Row.SECTION, activity.getString(section.titleRes), null, false, section, 0));
            // Example: 10 options, not expanded and selectedIndex 6, so shown goes from 3 to 7;
            // rows 0 to 6 are added, then SHOW_ALL because 7 is less than 10.
            int shown = section.expanded ? section.options.size() : Math.min(COLLAPSED_COUNT, section.options.size());
            // A chosen option further down stays visible.
            if (section.selectedIndex >= shown) {
                shown = section.selectedIndex + 1;
            }
            for (int i = 0; i < shown; i++) {
                WineFilterOption option = section.options.get(i);
                // A stale selectedIndex cannot check a row: the adapter's filterType must match
                // this section's code and a value must be set.
                boolean checked = i == section.selectedIndex && filterItemName != null && filterType == section.type.code;
                viewCache.add(new Row(Row.OPTION, label(section.type, option), null, checked, section, i));
            }
            if (shown < section.options.size()) {
                viewCache.add(new Row(Row.SHOW_ALL, null, null, false, section, 0));
            }
        }
        // Messages come after every section, so they always sit at the end of the list.
        for (Integer message : emptyMessages.messages) {
            viewCache.add(new Row(Row.MESSAGE, activity.getString(message), null, false, null, 0));
        }
        return viewCache;
    }

    /** The option's title with how many wines have it, for example "Merlot (4)". */
    public static String label(FilterType type, WineFilterOption option) {
        // The default branch covers WINE_TYPE_FILTER.
        switch (type) {
            case REGIONAL_FILTER:
                return option.styleName + " (" + option.styleCount + ")";
            case GRAPE_FILTER:
                return option.grapeName + " (" + option.grapeCount + ")";
            case PLACES_FILTER:
                return option.placeName + " (" + option.placeCount + ")";
            case COUNTRIES_FILTER:
                return option.countryName + " (" + option.countryCount + ")";
            case FOOD_FILTER:
                return option.foodName + " (" + option.foodCount + ")";
            default:
                return option.wineTypeName + " (" + option.wineTypeCount + ")";
        }
    }

    /** The value under which a chosen option is saved (its id, country code or type id). */
    public static String value(FilterType type, WineFilterOption option) {
        // Countries are saved by their code string and wine types by their type id; the other
        // filters save their numeric id as text.
        switch (type) {
            case REGIONAL_FILTER:
                return String.valueOf(option.styleId);
            case GRAPE_FILTER:
                return String.valueOf(option.grapeId);
            case PLACES_FILTER:
                return String.valueOf(option.placeId);
            case COUNTRIES_FILTER:
                return option.countryCode;
            case FOOD_FILTER:
                return String.valueOf(option.foodId);
            default:
                return option.wineTypeId;
        }
    }

    @Override
    public int getItemCount() {
        // Both this and getItemViewType go through rows(), so the rows are rebuilt here if the
        // cache was emptied.
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position).kind;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        // The default layout serves TITLE, SECTION and MESSAGE rows.
        switch (viewType) {
            case Row.OPTION:
                layout = R.layout.binder_element;
                break;
            case Row.SHOW_ALL:
                layout = com.soltator.views.R.layout.binder_show_all;
                break;
            default:
                layout = R.layout.binder_section;
                break;
        }
        return new RowViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        final Row row = rows().get(position);
        // SHOW_ALL rows have null text, so the layout keeps its own label.
        if (holder.text != null && row.text != null) {
            holder.text.setText(row.text);
        }
        // Only a CheckedTextView shows the checked state; the state is set on every bind because
        // holders are reused.
        if (holder.text instanceof CheckedTextView) {
            ((CheckedTextView) holder.text).setChecked(row.checked);
        }
        // Visibility is set in both branches because a reused holder keeps the previous row's
        // state.
        if (holder.icon != null) {
            if (row.iconRes != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(row.iconRes);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        if (holder.divider != null) {
            // Only options after the first in their section show a divider; other rows have index
            // 0 and never show one.
            holder.divider.setVisibility(row.index > 0 ? View.VISIBLE : View.GONE);
        }
        // Other rows get their listener cleared because a reused holder could still carry one from
        // an option row.
        if (row.kind == Row.OPTION || row.kind == Row.SHOW_ALL) {
            holder.itemView.setOnClickListener(v -> onRowClicked(row));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public void onRowClicked(Row row) {
        // Show-all only unfolds the section; the selection does not change.
        if (row.kind == Row.SHOW_ALL) {
            if (row.section instanceof SortSection) {
                ((SortSection) row.section).expanded = true;
                sectionState.collapsedSections.remove(SectionType.SORT);
            } else if (row.section instanceof FilterSection) {
                ((FilterSection) row.section).expanded = true;
            }
        } else if (row.section instanceof SortSection) {
            SortSection sort = (SortSection) row.section;
            // The section and the adapter both keep the sort index: rows() reads the adapter's
            // value and SortSection.update copies the section's value over it.
            sort.selectedIndex = row.index;
            selectedSortIndex = row.index;
        } else if (row.section instanceof FilterSection) {
            FilterSection section = (FilterSection) row.section;
            // The checked flag is the state when the rows were built, so tapping the checked
            // option clears the filter.
            if (row.checked) {
                // Tapping the chosen value again removes the filter.
                section.selectedIndex = -1;
                filterItemName = null;
            } else {
                // Every section's selection is cleared first, so at most one filter value stays
                // chosen across all sections.
                for (FilterSection other : filterSections()) {
                    other.selectedIndex = -1;
                }
                section.selectedIndex = row.index;
                filterType = section.type.code;
                // This saves the option's value (see value()), not its label.
                filterItemName = value(section.type, section.options.get(row.index));
            }
        }
        // Emptying the cache makes the next rows() call rebuild the list from the new selection.
        viewCache.clear();
        notifyDataSetChanged();
    }

    /** The views of a row (a title has only its text). */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final ImageView icon;
        public final View divider;

        public RowViewHolder(View itemView) {
            super(itemView);
            // Falls back to the first child when the layout has no text1 view but starts with a
            // TextView.
            TextView found = itemView.findViewById(android.R.id.text1);
            if (found == null && itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildAt(0) instanceof TextView) {
                found = (TextView) ((ViewGroup) itemView).getChildAt(0);
            }
            text = found;
            // These views can be null when the layout lacks them; onBindViewHolder checks each one
            // before use.
            icon = itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
