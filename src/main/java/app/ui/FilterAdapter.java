/*
 * Shows filter values as one-line text rows, each named by getSearchFilterName and drawn as marked
 * or switched off from its flags. setItems swaps the list and reports it to the listener, and each
 * tap is handed to ClickHandler with the item and holder. A name comes from the item's title, or
 * else is looked up by category from country codes, an enum or the local database.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.ClickHandler;
import app.util2.CountryUtils;
import database.DaoProvider;
import filters.FilterCategory;
import filters.FilterItem;

/**
 * The filter bubbles of a wine list (one per chosen filter value): tapping a bubble marks it and
 * tells the listener; a bubble that is switched off shows faded.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public final Context context;
    /**
     * Never null: the constructor and setItems put an empty list in place of null.
     */
    public List<FilterItem> items;
    public final FilterListener listener;

    /** The screen the bubbles belong to. */
    public interface FilterListener {
        void onFiltersLoaded(List<FilterItem> filters);

        void onFilterToggled(FilterItem filterItem);

        /** All bubbles' marks changed at once (for instance cleared). */
        default void onSelectionChanged(List<FilterItem> filters) {
            // Unless overridden, a change to the whole selection is handled as a fresh load.
            onFiltersLoaded(filters);
        }
    }

    public FilterAdapter(Context context, List<FilterItem> items, FilterListener listener) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<FilterItem>();
        this.listener = listener;
    }

    /** Shows other bubbles; the listener is told they were loaded. */
    public void setItems(List<FilterItem> newItems) {
        items = newItems != null ? newItems : new ArrayList<FilterItem>();
        // The rows are refreshed before the listener is called with the same list.
        notifyDataSetChanged();
        listener.onFiltersLoaded(items);
    }

    /** Draws a bubble's marked and switched-off state. */
    public void bindSelection(ViewHolder holder, FilterItem item) {
        // selected and active are separate flags. selected draws the mark, while active off fades
        // the title to half opacity.
        holder.itemView.setSelected(item.selected);
        holder.itemView.setActivated(item.active);
        holder.title.setAlpha(item.active ? 1f : 0.5f);
    }

    /** The name of a filter value as the list shows it: a country, region, grape, style... */
    public static String getSearchFilterName(FilterItem item, Resources resources) {
        // A non-empty title wins over any lookup.
        if (!TextUtils.isEmpty(item.title)) {
            return item.title;
        }
        FilterCategory category = item.getCategory();
        String value = item.value;
        // Without a category or value there is nothing to look up: the value itself is shown, or
        // "" when it is null.
        if (category == null || value == null) {
            return value != null ? value : "";
        }
        try {
            switch (category) {
                case COUNTRY:
                    String country = CountryUtils.getCountryNameByCode(value);
                    // When the app's lookup is empty, the platform's name for the country code is
                    // used instead.
                    return TextUtils.isEmpty(country) ? new Locale("", value).getDisplayCountry() : country;
                case WINE_TYPE:
                    // The value is the type's number. The enum name is lowercased and its first
                    // letter capitalised, so a constant named ABC shows as "Abc".
                    String type = WineType.fromNumber(Integer.parseInt(value)).name().toLowerCase(Locale.US);
                    return type.substring(0, 1).toUpperCase(Locale.US) + type.substring(1);
                case REGION:
                    // Region, grape, style and place values are row ids; a missing row shows the
                    // raw value.
                    Region region = DaoProvider.getRegionDao().load(Long.parseLong(value));
                    return region != null ? region.getName() : value;
                case GRAPE:
                    Grape grape = DaoProvider.getGrapeDao().load(Long.parseLong(value));
                    return grape != null ? grape.getName() : value;
                case STYLE:
                    WineStyle style = DaoProvider.getWineStyleDao().load(Long.parseLong(value));
                    return style != null ? style.getName() : value;
                case PLACE:
                    Place place = DaoProvider.getPlaceDao().load(Long.parseLong(value));
                    return place != null ? place.getName() : value;
                default:
                    return value;
            }
        } catch (NumberFormatException e) {
            // A value that doesn't parse as a number for these categories is shown as is.
            return value;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.title.setText(getSearchFilterName(item, context.getResources()));
        bindSelection(holder, item);
        // A fresh listener is set on each bind, so it always carries the item now at this
        // position.
        holder.itemView.setOnClickListener(new ClickHandler(this, item, holder, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row is the platform's one-line item layout, whose text view is text1.
            title = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
