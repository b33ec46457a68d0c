/*
 * Holds a wine list screen's sort and filter state and turns it into an SQL condition.
 * setSelection replaces the chosen ids and rebuilds the bubble list, with one active FilterItem
 * per non-sort value, whose id is the category's ordinal. selectActiveFilters copies the bubbles
 * still switched on back into selection, and getSortOrder reads the sort entry. buildCondition
 * maps the active bubbles back to categories through that ordinal and emits placeholders with
 * matching args. Bubbles live in filters and choices in selection, so the two can differ until
 * selectActiveFilters runs.
 */
package app.screens;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.search.SortOrder;
import app.search.WineListType;
import app.util2.ScreenSource;
import app.util2.SortPreferences;
import filters.FilterCategory;
import filters.FilterItem;

/**
 * State of a wine list screen: the sort and filter choices made on the sort and filter screen
 * (selection: the chosen option ids per category), the filter bubbles shown for them (filters, each
 * can be switched off), whether blends count for grapes, and whether the list is loading.
 */
public class WineListViewModel extends ViewModel {
    public final Resources resources;
    public final ScreenSource listSource;
    public final String listName;
    public final WineListType listType;
    /**
     * Ids are kept as strings; the SORT entry holds the sort order's index as its first element.
     */
    public final HashMap<FilterCategory, ArrayList<String>> selection = new HashMap<>();
    /**
     * When false, the grape condition also requires the wine to have exactly one grape row.
     */
    public boolean blended = true;
    public final MutableLiveData<List<FilterItem>> filters = new MutableLiveData<List<FilterItem>>(new ArrayList<FilterItem>());
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public WineListViewModel(Resources resources, ScreenSource listSource, String listName, WineListType listType) {
        this.resources = resources;
        this.listSource = listSource;
        this.listName = listName;
        this.listType = listType;
    }

    /** Takes the choices of the sort and filter screen; each chosen filter value gets an active bubble. */
    @SuppressWarnings("unchecked")
    public void setSelection(HashMap newSelection) {
        // Because it clears first, a null map empties both the selection and the bubbles.
        selection.clear();
        List<FilterItem> bubbles = new ArrayList<>();
        if (newSelection != null) {
            for (Object entry : newSelection.entrySet()) {
                Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) entry;
                // The map is raw, so an entry whose key is not a FilterCategory, or whose value is
                // not a List, is skipped rather than cast.
                if (!(e.getKey() instanceof FilterCategory) || !(e.getValue() instanceof List)) {
                    continue;
                }
                FilterCategory category = (FilterCategory) e.getKey();
                ArrayList<String> ids = new ArrayList<>();
                for (Object id : (List<Object>) e.getValue()) {
                    // String.valueOf turns any element into its text, so an Integer 5 becomes "5".
                    ids.add(String.valueOf(id));
                }
                selection.put(category, ids);
                // The sort is kept in selection but gets no bubble, so it never reaches
                // buildCondition.
                if (category != FilterCategory.SORT) {
                    for (String id : ids) {
                        bubbles.add(new FilterItem(category.ordinal(), id, true));
                    }
                }
            }
        }
        // setValue is LiveData's main-thread setter, so this method must run on the main thread.
        filters.setValue(bubbles);
    }

    /** The chosen filter values become those of the bubbles switched on (the sort stays). */
    public void selectActiveFilters() {
        // Removes every category but SORT, then rebuilds the others from the active bubbles; a
        // bubble whose category is null is dropped.
        selection.keySet().retainAll(Collections.singleton(FilterCategory.SORT));
        for (FilterItem item : getActiveFilters()) {
            if (item.getCategory() != null) {
                selection.computeIfAbsent(item.getCategory(), c -> new ArrayList<>()).add(item.value);
            }
        }
    }

    /** The bubbles that are switched on. */
    public List<FilterItem> getActiveFilters() {
        List<FilterItem> active = new ArrayList<>();
        List<FilterItem> all = filters.getValue();
        if (all != null) {
            for (FilterItem item : all) {
                if (item.active) {
                    active.add(item);
                }
            }
        }
        return active;
    }

    /** The chosen sort: the one picked on the sort and filter screen, else the list's saved one. */
    public SortOrder getSortOrder() {
        SortOrder[] orders = SortOrder.values();
        List<String> sort = selection.get(FilterCategory.SORT);
        int index;
        if (sort != null && !sort.isEmpty()) {
            try {
                // For example, a sort entry of "2" picks SortOrder.values()[2]; text that is not a
                // number falls back to index 0.
                index = Integer.parseInt(sort.get(0));
            } catch (NumberFormatException e) {
                index = 0;
            }
        } else {
            index = SortPreferences.getSavedSortType(listName);
        }
        // Any index outside the enum, whether from the selection or from the saved preference,
        // gives LATEST_WINES.
        return index >= 0 && index < orders.length ? orders[index] : SortOrder.LATEST_WINES;
    }

    /**
     * The SQL condition of the active bubbles for the list query (its values are added to args):
     * values of one category are alternatives, categories must all match.
     */
    public String buildCondition(List<String> args) {
        Map<FilterCategory, List<String>> byCategory = new HashMap<>();
        FilterCategory[] categories = FilterCategory.values();
        for (FilterItem item : getActiveFilters()) {
            // item.id is the category ordinal written by setSelection; an id outside the enum, or
            // a null value, is ignored.
            if (item.id < 0 || item.id >= categories.length || item.value == null) {
                continue;
            }
            FilterCategory category = categories[(int) item.id];
            List<String> values = byCategory.get(category);
            if (values == null) {
                values = new ArrayList<>();
                byCategory.put(category, values);
            }
            values.add(String.valueOf(item.value));
        }
        StringBuilder sql = new StringBuilder();
        for (Map.Entry<FilterCategory, List<String>> entry : byCategory.entrySet()) {
            String column = null;
            String grapeJoin = null;
            // Plain columns use the W, R and UV table aliases, so the condition fits only a list
            // query that names its tables that way. GRAPE and FOOD use an EXISTS subquery with a
            // %s slot instead, and categories with no case are skipped below.
            switch (entry.getKey()) {
                case WINE_TYPE:
                    column = "W." + WineDao.Properties.Type_id.columnName;
                    break;
                case COUNTRY:
                    column = "R." + RegionDao.Properties.Country.columnName;
                    break;
                case REGION:
                    column = "W." + WineDao.Properties.Region_id.columnName;
                    break;
                case STYLE:
                    column = "W." + WineDao.Properties.Style_id.columnName;
                    break;
                case PLACE:
                    column = "UV." + UserVintageDao.Properties.Scan_location_id.columnName;
                    break;
                case GRAPE:
                    grapeJoin = "EXISTS (SELECT 1 FROM " + GrapeToWineDao.TABLENAME + " GW WHERE GW." + GrapeToWineDao.Properties.WineId.columnName
                            + " = W." + WineDao.Properties.Id.columnName + " AND GW." + GrapeToWineDao.Properties.GrapeId.columnName + " IN (%s)"
                            + (blended ? "" : " AND (SELECT COUNT(*) FROM " + GrapeToWineDao.TABLENAME + " G2 WHERE G2."
                            + GrapeToWineDao.Properties.WineId.columnName + " = W." + WineDao.Properties.Id.columnName + ") = 1") + ")";
                    break;
                case FOOD:
                    grapeJoin = "EXISTS (SELECT 1 FROM " + FoodToWineDao.TABLENAME + " FW WHERE FW." + FoodToWineDao.Properties.WineId.columnName
                            + " = W." + WineDao.Properties.Id.columnName + " AND FW." + FoodToWineDao.Properties.FoodId.columnName + " IN (%s))";
                    break;
                default:
                    break;
            }
            // One placeholder per value: three values give "?, ?, ?".
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < entry.getValue().size(); i++) {
                placeholders.append(i == 0 ? "?" : ", ?");
            }
            String part;
            if (column != null) {
                part = column + " IN (" + placeholders + ")";
            } else if (grapeJoin != null) {
                // Fills the subquery's single %s with the placeholders, so two grape ids give GW
                // ... IN (?, ?).
                part = String.format(grapeJoin, placeholders);
            } else {
                continue;
            }
            // HashMap order decides the order of the parts, but args are appended right after each
            // part, so placeholders and values stay aligned.
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append(part);
            args.addAll(entry.getValue());
        }
        // With no usable active bubble the result is an empty string and args is left unchanged.
        return sql.toString();
    }
}
