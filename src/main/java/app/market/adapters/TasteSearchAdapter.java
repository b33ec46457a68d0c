/*
 * Lists wine styles, regions and grapes from the database in one RecyclerView. The list is a UNION
 * of per-table SELECTs with columns key, table name, tableid, name, ordering and _id, plus country
 * columns when grouped. The Filter swaps the cursor: a non-empty query runs a full-text MATCH, and
 * an empty one falls back to the default or country-grouped list. Rows are styled from
 * preferencesById, loaded by setPreferences, and from preferenceByName, set by updatePreference.
 */
package app.market.adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import database.DaoProvider;
import search.SearchSection;
import app.ui.CursorRecyclerAdapter;
import app.util2.StringUtils;
import app.util2.TasteDefaults;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TasteSearchAdapter extends CursorRecyclerAdapter implements Filterable {

    public final SelectionListener listener;
    public final boolean groupByCountry;
    /**
     * Sets which sections appear, and whether the REGION and GRAPE SELECTs get a UNION prefix;
     * they get one whenever they are not at index 0. Its size also sets how many MATCH arguments a
     * filtered query receives.
     */
    public final List<SearchSection> wineTypes;
    /**
     * Keyed by the row's column-0 key, which is the table name followed by the rowid; true marks a
     * positive response. bindItem applies it last, so it overrides preferencesById.
     */
    public final HashMap<String, Boolean> preferenceByName = new HashMap<>();
    public final Filter filter = new Filter() {
        @Override
        public synchronized FilterResults performFiltering(CharSequence constraint) {
            String realValue = constraint != null ? constraint.toString() : "";
            Cursor cursor;
            FilterResults filterResults = new FilterResults();

            filtering = !TextUtils.isEmpty(realValue);
            if (filtering) {
                // NFD splits accented letters and the regex strips the marks, so "Rhône" becomes
                // "Rhone" before matching.
                String normalizeQuery = Normalizer.normalize(realValue, Normalizer.Form.NFD);
                normalizeQuery = normalizeQuery.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                String[] tokens = normalizeQuery.split(" ");
                filterTokens = tokens;

                StringBuilder query = new StringBuilder(100);
                query.append("*");
                // The tokens become one wildcard pattern; for example, "pinot noir" gives
                // "*pinot*noir*".
                for (String token : tokens) {
                    query.append(token).append("*");
                }
                // Each SELECT built with matching carries its own MATCH (?), so the same pattern
                // is passed once per wine type, three times for the default list.
                String[] whereParamList = new String[wineTypes.size()];
                for (int i = 0, length = wineTypes.size(); i < length; i++) {
                    whereParamList[i] = query.toString();
                }
                String orderBy;
                // countrycount exists only when GRAPE is absent, because buildQuery drops the
                // country columns otherwise, so ordering by it is limited to that case.
                if (groupByCountry && !wineTypes.contains(SearchSection.GRAPE)) {
                    orderBy = "ORDER BY countrycount desc, ordering, name";
                } else {
                    orderBy = "ORDER BY ordering, name";
                }
                cursor = DaoProvider.rawQueryWithArgs(buildQuery(wineTypes, orderBy, groupByCountry, true, false), whereParamList);
            } else {
                filterTokens = null;
                if (groupByCountry) {
                    cursor = buildCursorForTypes(wineTypes);
                } else {
                    cursor = buildDefaultCursor();
                }
                cursor.moveToFirst();
            }
            // A null cursor gives zero results, and publishResults then keeps the current cursor.
            if (cursor != null) {
                filterResults.count = cursor.getCount();
                filterResults.values = cursor;
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }
            return filterResults;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                changeCursor((Cursor) results.values);
            }
        }
    };
    public String[] filterTokens;
    public boolean filtering;

    /**
     * Defaults to no country grouping and all three sections with style first, so only REGION and
     * GRAPE get a UNION prefix.
     */
    public TasteSearchAdapter(Cursor c, SelectionListener listener) {
        this(c, listener,
                false,
                Arrays.asList(SearchSection.WINE_STYLE, SearchSection.REGION, SearchSection.GRAPE)
        );
    }

    public TasteSearchAdapter(Cursor c, SelectionListener listener, boolean groupByCountry, List<SearchSection> wineTypes) {
        super(c);
        this.listener = listener;
        setHasStableIds(true);
        this.groupByCountry = groupByCountry;
        this.wineTypes = wineTypes;
    }

    /**
     * Builds the query once and caches it in the static unionQuery, which later calls reuse, as
     * they do a query set by setUnionQuery. TasteDefaults must supply at least three wine style
     * ids, or subList throws.
     */
    public static Cursor buildDefaultCursor() {
        if (unionQuery == null) {
            StringBuilder unionBuilder = new StringBuilder();
            unionBuilder.append(buildSectionQuery("WINE_STYLE", 1, TasteDefaults.getWineStyleIds().subList(0, 3))).
                    append(buildSectionQuery("REGION", 2, Arrays.asList(383L, 394L, 25L))).
                    append(buildSectionQuery("GRAPE", 3, Arrays.asList(2L, 5L, 14L))).
                    append("ORDER BY ordering, name");
            unionQuery = unionBuilder.toString();
        }
        return DaoProvider.rawQuery(unionQuery);
    }

    /**
     * Emits one SELECT limited to the given ids; ordering 1 marks the first part, and any other
     * value adds a UNION prefix. For GRAPE with ordering 3, the text starts with "UNION Select
     * 'GRAPE' || T.rowid" and includes "T.rowid + 1000 AS _id".
     */
    public static String buildSectionQuery(String table, int ordering, List<Long> tableIds) {
        StringBuilder builder = new StringBuilder();
        if (ordering != 1) {
            builder.append("UNION ");
        }
        builder.append("Select '").append(table).append("' || T.rowid, '").append(table).append("', T.id AS tableid");
        builder.append(", T.name as name, ").append(ordering).append(" AS ordering, T.rowid + ").append(getVirtualIdOffset(table)).append(" AS _id");
        builder.append(" FROM ").append(table).append(" T");

        builder.append(" WHERE tableid IN (").append(StringUtils.joinWithoutNulls(tableIds)).append(") ");

        return builder.toString();
    }

    /**
     * buildQuery is called with noPreNestedSection true, so it replaces sortBy with ORDER BY
     * countryname, name whenever GRAPE is absent. The sortBy chosen here therefore takes effect
     * only when GRAPE is in the list.
     */
    public static Cursor buildCursorForTypes(List<SearchSection> wineTypes) {
        String sortBy;
        if (wineTypes.contains(SearchSection.GRAPE)) {
            sortBy = "ORDER BY ordering, name";
        } else {
            sortBy = "ORDER BY countrycount desc, ordering, name";
        }
        String query = buildQuery(wineTypes, sortBy, true, false, true);
        return DaoProvider.rawQuery(query);
    }

    /**
     * Appends the present sections in the fixed order style, region, grape, then the ORDER clause.
     * Country columns are requested only when includeCountryInfo is set and GRAPE is absent.
     */
    public static String buildQuery(List<SearchSection> wineTypes, String sortBy, boolean includeCountryInfo, boolean useMatching, boolean noPreNestedSection) {
        StringBuilder builder = new StringBuilder();
        builder.append(wineTypes.contains(SearchSection.WINE_STYLE) ? buildSectionSelect("WINE_STYLE", 1, includeCountryInfo && !wineTypes.contains(SearchSection.GRAPE), useMatching, false) : "");
        builder.append(wineTypes.contains(SearchSection.REGION) ? buildSectionSelect("REGION", 2, includeCountryInfo && !wineTypes.contains(SearchSection.GRAPE), useMatching, wineTypes.indexOf(SearchSection.REGION) != 0) : "");
        builder.append(wineTypes.contains(SearchSection.GRAPE) ? buildSectionSelect("GRAPE", 3, false, useMatching, wineTypes.indexOf(SearchSection.GRAPE) != 0) : "");
        builder.append(noPreNestedSection && !wineTypes.contains(SearchSection.GRAPE) ? " ORDER BY countryname, name" : sortBy);

        return builder.toString();
    }

    /**
     * Builds one SELECT over the table, joined by rowid to its virt_ counterpart, which the MATCH
     * clause searches. Non-GRAPE tables also join COUNTRY on the country code. With
     * includeCountryInfo, a subquery counts rows per country and adds country, countrycount and,
     * except for GRAPE, countryname.
     */
    public static String buildSectionSelect(String table, int ordering, boolean includeCountryInfo, boolean useMatching, boolean forceUnion) {
        StringBuilder builder = new StringBuilder();
        if (forceUnion) {
            builder.append("UNION ");
        }
        String virtualTable = "virt_" + table;
        builder.append("Select '").append(table).append("' || T.rowid, '").append(table).append("', T.id AS tableid");
        builder.append(", T.name as name, ").append(ordering).append(" AS ordering, T.rowid + ").append(getVirtualIdOffset(table)).append(" AS _id");
        if (includeCountryInfo) {
            builder.append(", T.country as country");
            builder.append(", countries.count as countrycount");
            if (!"GRAPE".equals(table)) {
                builder.append(", C.NAME as countryname");
            }
        }
        builder.append(" FROM ").append(table).append(" T ");
        if (includeCountryInfo) {
            builder.append("JOIN (SELECT country, count(*) as count from ").append(table).append(" GROUP BY country) countries on T.country = countries.country ");
        }
        builder.append("JOIN ").append(virtualTable).append(" ON ").append(virtualTable).append(".rowid = T.rowid ");
        if (!"GRAPE".equals(table)) {
            builder.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        if (useMatching) {
            builder.append("WHERE ").append(virtualTable).append(" MATCH (?) ");
        }
        return builder.toString();
    }

    /**
     * Moves rowids into separate _id ranges: rowid 7 gives 7 for WINE_STYLE, 1007 for GRAPE and
     * 1000007 for REGION. The ranges stay distinct while wine style rowids are below 1000 and
     * grape rowids below 999000.
     */
    public static int getVirtualIdOffset(String table) {
        int idOffset;
        switch (table) {
            case "REGION":
                idOffset = 1_000_000;
                break;
            case "GRAPE":
                idOffset = 1000;
                break;
            default:
                idOffset = 0;
                break;
        }
        return idOffset;
    }

    /**
     * Overwrites the cached default query with ids chosen by the caller, sorted by name only. It
     * affects the next buildDefaultCursor call, not the current cursor.
     */
    public static void setUnionQuery(List<Long> wineStyles, List<Long> regions, List<Long> grapes) {
        StringBuilder unionBuilder = new StringBuilder();
        unionBuilder.append(buildSectionQuery("WINE_STYLE", 1, wineStyles)).
                append(buildSectionQuery("REGION", 2, regions)).
                append(buildSectionQuery("GRAPE", 3, grapes)).
                append("ORDER BY name");
        unionQuery = unionBuilder.toString();
    }

    public static String unionQuery = null;

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Keyed by object id, and matched against the row's tableid column in bindItem.
     */
    public final Map<Long, UserWinePreference> preferencesById = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TasteViewHolder holder = new TasteViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taste_search, parent, false)
        );
        holder.itemView.setOnClickListener(new TasteClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindItem((TasteViewHolder) holder, cursor);
    }

    /**
     * A non-empty payload list comes from updatePreference, so only Boolean payloads are applied
     * and the name is not rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        TasteViewHolder viewHolder = (TasteViewHolder) holder;
        if (payloads.isEmpty()) {
            bindItem(viewHolder, cursor);
        } else {
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    Boolean positiveResponse = (Boolean) payload;
                    styleItem(viewHolder, positiveResponse);
                }
            }
        }
    }

    /**
     * Starts from the neutral look because holders are recycled and may still carry an earlier
     * row's styling. Stored preferences come next, then the name, then any response in
     * preferenceByName, which wins.
     */
    public void bindItem(TasteViewHolder holder, Cursor cursor) {
        long soltatorId = cursor.getLong(2);

        int defaultTextColor = R.color.smoke;
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
        holder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), defaultTextColor));

        if (preferencesById.containsKey(soltatorId)) {
            UserWinePreference preference = preferencesById.get(soltatorId);
            WinePreferenceGroup preferenceGroup = preference.getWinePreferenceGroup();
            if (preferenceGroup != null) {
                switch (preferenceGroup) {
                    case INTERESTED:
                        styleItem(holder, true);
                        break;
                    case UNINTERESTED:
                        styleItem(holder, false);
                        break;
                    default:
                        break;
                }
            }
        }

        String name = cursor.getString(3);

        // With an active filter, the query tokens are shown in bold ruby inside the name.
        if (filterTokens != null && filterTokens.length > 0) {
            holder.nameView.setText(com.soltator.views.TextUtils.addFilterBolding(holder.nameView.getContext(), name, filterTokens, false, R.color.ruby));
        } else {
            holder.nameView.setText(name);
        }


        if (preferenceByName.containsKey(cursor.getString(0))) {
            Boolean positiveResponse = preferenceByName.get(cursor.getString(0));
            if (positiveResponse != null) {
                styleItem(holder, positiveResponse);
            }
        }

    }

    /**
     * Records the response, then scans column 0 from the first row for the key and restores the
     * cursor position afterwards. The cursor position serves as the adapter position. With no
     * match or an empty cursor, only the map changes.
     */
    public void updatePreference(String id, boolean positiveResponse) {
        preferenceByName.put(id, positiveResponse);
        int adapterPosition = -1;
        if (cursor.getCount() != 0) {
            int originalPosition = cursor.getPosition();
            cursor.moveToFirst();
            do {
                if (id.equals(cursor.getString(0))) {
                    adapterPosition = cursor.getPosition();
                    break;
                }
            } while (cursor.moveToNext());
            cursor.moveToPosition(originalPosition);
        }
        if (adapterPosition != -1) {
            notifyItemChanged(adapterPosition, positiveResponse);
        }
    }

    /**
     * Changes only the background and the leading icon; the text color set in bindItem stays as it
     * was.
     */
    public final void styleItem(TasteViewHolder holder, boolean positiveResponse) {
        holder.nameView.setBackgroundResource(positiveResponse ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(positiveResponse ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response, 0, 0, 0);
    }

    /**
     * Replaces all entries, with the last one winning for a repeated object id. It does not
     * notify, so visible rows keep their look until they are rebound.
     */
    public void setPreferences(List<UserWinePreference> preferences) {
        preferencesById.clear();
        for (UserWinePreference preference : preferences) {
            preferencesById.put(preference.getObjectId(), preference);
        }
    }

    /**
     * type is null when the tapped row has no stored preference.
     */
    public interface SelectionListener {
        void onSelectionChanged(SearchSection wineType, long objectId, TypeOf type, String name);
    }

    public static class TasteViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public TasteViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
