/*
 * Backs a RecyclerView that lists wine styles, regions or grapes from the local database and shows
 * the user's rating for each. With no query it shows a default list: a fixed top-three union per
 * table, or every row of the section when withCountry is set. With a typed query it builds a
 * full-text MATCH query over the section's virt_ table. Filtering runs in performFiltering, and
 * publishResults then swaps the resulting cursor into the adapter. Binding looks up each row's id
 * in ratedItems to decide between the not-rated text and the rating chip. It also picks the click
 * listener, so the listener receives the rated item or null.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.marketsection.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.TasteDefaults;
import app.util2.StringUtils;
import app.ui.CursorRecyclerAdapter;
import search.SearchSection;
import market.clicks.WineStyleInfo;
import database.DaoProvider;

public class BrowserSearchAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * Ratings to show; bound rows whose id matches an entry's styleId with at least one rating get
     * the chip and ratings count.
     */
    public List<WineStyleInfo> ratedItems;
    /**
     * Words of the last normalized query, used to bold matches when binding; null when the query
     * is empty.
     */
    public String[] filterWords;
    public boolean hasFilter;

    public final boolean withCountry;
    public final List<SearchSection> types;

    /**
     * Shared by all instances: the default-list SQL is built on the first queryAll call and reused
     * for the rest of the process.
     */
    public static String cachedQuery;

    // Here we define our filter
    public Filter filter = new Filter() {

        // Runs off the main thread under Filter, and is synchronized with publishResults on the
        // same filter object. It writes hasFilter and filterWords, which onBindViewHolder later
        // reads.
        @Override
        public synchronized Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            Cursor cursor;
            String queryToBeMatched = "";
            if(constraint != null) {
                queryToBeMatched = constraint.toString();
            }
            hasFilter = !TextUtils.isEmpty(queryToBeMatched);
            if(hasFilter){
                // NFD splits accented letters into base letter plus combining mark, and the next
                // line strips the marks, so "Rosé" becomes "Rose".
                queryToBeMatched = Normalizer.normalize(queryToBeMatched, Normalizer.Form.NFD);
                queryToBeMatched = queryToBeMatched.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                filterWords = queryToBeMatched.split(" ");
                // Example: "Pinot Noir" gives filterWords ["Pinot", "Noir"] and the pattern
                // "*Pinot*Noir*".
                StringBuilder filterString = new StringBuilder(100);
                filterString.append("*");
                for (final String filterWord : filterWords) {
                    filterString.append(filterWord).append("*");
                }
                String filterValue = filterString.toString();
                // One copy of the pattern per section type, one for each MATCH placeholder that
                // buildQuery emits; with the single-type list from the constructor this is one
                // argument.
                String[] args = new String[types.size()];
                for(int i = 0; i < types.size(); i++){
                    args[i] = filterValue;
                }
                // Country-grouped lists put the countries with the most rows first; grape rows
                // carry no countrycount column, so grapes sort by ordering and name only.
                String orderby = withCountry && !types.contains(SearchSection.GRAPE) ?
                        "ORDER BY countrycount desc, ordering, name" : "ORDER BY ordering, name";
                cursor = DaoProvider.rawQueryWithArgs(buildQuery(types, orderby, withCountry, true, false), args);
            }else {
                filterWords = null;
                // Empty query: with countries, every row of the section comes from queryForTypes;
                // otherwise the cached top-three union from queryAll is used.
                cursor = withCountry ? queryForTypes(types) : queryAll();
                cursor.moveToFirst();
            }

            // A null cursor yields a count of 0 and null values, which publishResults ignores and
            // leaves the current cursor displayed.
            if (cursor != null) {
                results.count = cursor.getCount();
                results.values = cursor;
            }else{
                results.count = 0;
                results.values = null;
            }
            return  results;
        }

        @Override
        public synchronized void publishResults(CharSequence contraint, FilterResults results) {
            if (results.values != null) {
                swapCursor((Cursor)results.values);
            }

        }
    };
    public final OnItemClickListener listener;

    public BrowserSearchAdapter(Cursor cursor, OnItemClickListener listener, boolean withCountry, SearchSection type, List<WineStyleInfo> styleInfo) {
        super(cursor);
        this.listener = listener;
        // Stable ids are requested from RecyclerView; the queries give each row an _id offset by
        // table so ids from different tables can be told apart.
        setHasStableIds(true);
        this.withCountry = withCountry;
        // Always a single section, so indexOf for it is 0 and buildQuery never prefixes a UNION.
        this.types = Collections.singletonList(type);
        this.ratedItems = styleInfo;
    }

    /**
     * Default list with no filter: three wine styles from the first three ids of
     * TasteDefaults.getWineStyleIds(), plus three fixed region ids and three fixed grape ids.
     * These are joined by UNION and ordered styles, then regions, then grapes, each by name.
     */
    public static Cursor queryAll() {
        if(cachedQuery == null) {
            StringBuilder sqlSb = new StringBuilder();

            sqlSb.append(buildUnionPart("WINE_STYLE", 1, TasteDefaults.getWineStyleIds().subList(0, 3)));
            List<Long> topRegions = new ArrayList<>();
            topRegions.add(383L);
            topRegions.add(394L);
            topRegions.add(25L);
            sqlSb.append(buildUnionPart("REGION", 2, topRegions));

            List<Long> topGrapes = new ArrayList<>();
            topGrapes.add(2L);
            topGrapes.add(5L);
            topGrapes.add(14L);

            sqlSb.append(buildUnionPart("GRAPE", 3, topGrapes));

            sqlSb.append("ORDER BY ordering, name");

            cachedQuery = sqlSb.toString();
        }

        return DaoProvider.rawQuery(cachedQuery);
    }

    public static String buildUnionPart(String table, int order, List<Long> topList) {
        StringBuilder sqlSb = new StringBuilder();
        // Only the first part (order 1) omits the UNION keyword, so parts must be appended in
        // ascending order starting with 1.
        if(order != 1) sqlSb.append("UNION ");
        sqlSb.append("Select '");
        sqlSb.append(table);
        sqlSb.append("' || T.rowid, '");
        sqlSb.append(table);
        sqlSb.append("', T.id AS tableid");
        sqlSb.append(", T.name as name, ");
        sqlSb.append(order);
        sqlSb.append(" AS ordering,");
        // Create unique int ids based on the table.
        sqlSb.append(" T.rowid + ");
        sqlSb.append(rowIdOffset(table));
        sqlSb.append(" AS _id");
        sqlSb.append(" FROM ");
        sqlSb.append(table);
        sqlSb.append(" T");

        // The filter uses the tableid alias from the select list; the id list is joined by
        // StringUtils.joinWithoutNulls.
        sqlSb.append(" WHERE tableid IN (");
        sqlSb.append(StringUtils.joinWithoutNulls(topList));
        sqlSb.append(") ");

        return sqlSb.toString();
    }

    /**
     * Lists every row of the given sections with country data; the union flag makes buildQuery
     * replace orderBy with country name ordering unless GRAPE is present.
     */
    public static Cursor queryForTypes(List<SearchSection> types){
        String orderBy = types.contains(SearchSection.GRAPE) ? "ORDER BY ordering, name" :  "ORDER BY countrycount desc, ordering, name";
        return DaoProvider.rawQuery(buildQuery(types, orderBy, true, false, true));
    }

    /**
     * Emits one select part per requested section in fixed order style, region, grape. A part gets
     * a UNION prefix unless its section is first in the list, and country columns are dropped
     * whenever GRAPE is among the types. withFilter adds one MATCH placeholder per part.
     */
    public static String buildQuery(List<SearchSection> types, String orderBy, boolean withCountry, boolean withFilter, boolean union) {
        StringBuilder sqlSb = new StringBuilder();
        sqlSb.append(types.contains(SearchSection.WINE_STYLE) ? buildSelectPart("WINE_STYLE", 1, withCountry && !types.contains(SearchSection.GRAPE), withFilter, false) : "");
        sqlSb.append(types.contains(SearchSection.REGION) ? buildSelectPart("REGION", 2, withCountry && !types.contains(SearchSection.GRAPE), withFilter, types.indexOf(SearchSection.REGION) != 0) : "");
        sqlSb.append(types.contains(SearchSection.GRAPE) ? buildSelectPart("GRAPE", 3, false, withFilter, types.indexOf(SearchSection.GRAPE) != 0) : "");
        // With union set and no grapes, rows sort by country name then name, ignoring the orderBy
        // argument.
        if(union){
            if(!types.contains(SearchSection.GRAPE)){
                sqlSb.append(" ORDER BY countryname, name");
            }else{
                sqlSb.append(orderBy);
            }
        }else{
            sqlSb.append(orderBy);
        }


        return sqlSb.toString();
    }

    /**
     * Example: REGION rowid 5 becomes _id 1000005 and GRAPE rowid 5 becomes 1005; unknown table
     * names fall through to the WINE_STYLE offset 0.
     */
    public static int rowIdOffset(String table){
        switch (table) {
            default:
            case "WINE_STYLE":
                return  0;
            case "REGION":
                return  1000000;
            case "GRAPE":
                return  1000;
        }
    }
    /**
     * Column order is the one onBindViewHolder reads by index: key string, table name, tableid,
     * name, ordering, _id, then optional country columns.
     */
    public static String buildSelectPart(String table, int order, boolean withCountry, boolean withFilter, boolean union) {


        StringBuilder sqlSb = new StringBuilder();
        if(union) sqlSb.append("UNION ");

        String virtualT = "virt_" + table;

        sqlSb.append("Select '");
        sqlSb.append(table);
        sqlSb.append("' || T.rowid, '");
        sqlSb.append(table);
        sqlSb.append("', T.id AS tableid");
        sqlSb.append(", T.name as name, ");
        sqlSb.append(order);
        sqlSb.append(" AS ordering,");
        // Create unique int ids based on the table.
        sqlSb.append(" T.rowid + ");
        sqlSb.append(rowIdOffset(table));
        sqlSb.append(" AS _id");

        // countrycount comes from the per-country subquery joined below, and countryname from the
        // COUNTRY join, which exists only for non-grape tables.
        if (withCountry) {
            sqlSb.append(", T.country as country");
            sqlSb.append(", countries.count as countrycount");
            if (!"GRAPE".equals(table)) {
                sqlSb.append(", C.NAME as countryname");
            }
        }

        sqlSb.append(" FROM ");
        sqlSb.append(table);
        sqlSb.append(" T ");

        if (withCountry) {
            sqlSb.append("JOIN (SELECT country, count(*) as count from ");
            sqlSb.append(table);
            sqlSb.append(" GROUP BY country) countries on T.country = countries.country ");
        }

        // Joining the virt_ table on rowid limits rows to those with a full-text entry and lets
        // the WHERE clause MATCH against it.
        sqlSb.append("JOIN ");
        sqlSb.append(virtualT);
        sqlSb.append(" ON ");
        sqlSb.append(virtualT);
        sqlSb.append(".rowid = T.rowid ");

        // Grape rows never join COUNTRY, which is why buildSelectPart omits countryname for GRAPE
        // and why country ordering is skipped when grapes are present.
        if(!"GRAPE".equals(table))
            sqlSb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");

        // The MATCH value is a bound parameter, so the query text itself does not contain the
        // user's words.
        if(withFilter) {
            sqlSb.append("WHERE ");
            sqlSb.append(virtualT);
            sqlSb.append(" MATCH (?) ");
        }
        return sqlSb.toString();
    }

    /**
     * Every view is reset to the not-rated state before the rating lookup, because recycled
     * holders may still show a previous row's chip.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Cursor cursor) {
        BrowserViewHolder styleHolder = (BrowserViewHolder) holder;
        // Column 2 is the tableid alias from the built queries, matched against
        // WineStyleInfo.styleId below.
        final long rowId = cursor.getLong(2);
        String name = cursor.getString(3);


        if(filterWords != null && filterWords.length > 0) {
            // Search matches are bolded in the ruby colour using the words from the last filter
            // pass.
            styleHolder.nameView.setText(com.soltator.views.TextUtils.addFilterBolding(styleHolder.nameView.getContext(), name, filterWords, false, R.color.ruby));
        }else{
            styleHolder.nameView.setText(name);
        }

        // The not-rated text follows the first section found in the fixed check order style,
        // region, grape.
        styleHolder.notRatedView.setVisibility(View.VISIBLE);
        if (types.contains(SearchSection.WINE_STYLE)) {
            styleHolder.notRatedView.setText(R.string.you_have_not_rated_this_style);
        } else if (types.contains(SearchSection.REGION)) {
            styleHolder.notRatedView.setText(R.string.you_have_not_rated_this_region);
        } else if (types.contains(SearchSection.GRAPE)) {
            styleHolder.notRatedView.setText(R.string.you_have_not_rated_this_grape);
        }
        styleHolder.ratingsView.setVisibility(View.GONE);
        styleHolder.avgRatingChip.setVisibility(View.GONE);
        styleHolder.itemView.setOnClickListener(new RowClickListener(this, rowId));

        // The loop stops at the first entry with a matching id; if that entry has zero ratings,
        // the row keeps its not-rated state and RowClickListener.
        if (ratedItems != null) {
            for (final WineStyleInfo item : ratedItems) {
                if (item.styleId == rowId) {
                    if (item.ratingsCount > 0) {
                        styleHolder.notRatedView.setVisibility(View.GONE);
                        styleHolder.ratingsView.setVisibility(View.VISIBLE);
                        styleHolder.avgRatingChip.setVisibility(View.VISIBLE);
                        styleHolder.avgRatingChip.setText(com.soltator.views.TextUtils.getRatingString(item.score));

                        styleHolder.ratingsView.setText(styleHolder.ratingsView.getContext().getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
                        styleHolder.itemView.setOnClickListener(new ItemClickListener(this, item, rowId));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_browser_search, parent, false);
        return new BrowserViewHolder(view);
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    public interface OnItemClickListener {
        void onItemClick(WineStyleInfo item, long rowId);
    }


    public static class BrowserViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView notRatedView;
        public final Chip avgRatingChip;
        public final TextView ratingsView;

        public BrowserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            notRatedView = view.findViewById(R.id.not_rated_yet);
            avgRatingChip = view.findViewById(R.id.avg_rating);
            ratingsView = view.findViewById(R.id.ratings);

        }
    }
}
