/*
 * Lists wine styles, regions and grapes from a local database as tappable rows, each showing the
 * user's own rating when one exists. Rows come from a Cursor built as raw SQL: a cached default
 * union of fixed ids when no text is typed, or a full-text MATCH query per selected category when
 * there is text. The Filter runs these queries and swaps the adapter's cursor; it also sets
 * filterTerms, which onBindViewHolder reads to bold the matches. Each bound row gets a click
 * listener that reports the chosen id, and the rating item when there is one, back to the activity
 * passed as listener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import search.SearchSection;
import app.util2.StringUtils;
import app.util2.TasteDefaults;
import market.clicks.WineStyleInfo;
import app.ui.CursorRecyclerAdapter;
import database.DaoProvider;

import com.google.android.material.chip.Chip;
import com.soltator.marketsection.R;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GrapeBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
    /**
     * Click listeners cast this to GrapeBrowserActivity, so it must be that activity.
     */
    public final GrapeBrowserListener listener;
    public final boolean showCountryCounts;
    /**
     * Ratings matched to rows by styleId against the cursor's tableid column. Null means no row
     * shows a rating.
     */
    public List<WineStyleInfo> userRatings;

    public interface GrapeBrowserListener {

    }

    public GrapeBrowserAdapter(Cursor c, GrapeBrowserListener listener, boolean showCountryCounts, SearchSection initialCategory, List<WineStyleInfo> userRatings) {
        super(c);
        this.listener = listener;
        // Stable ids come from the _id column, which getTypeIdOffset keeps apart between types.
        setHasStableIds(true);
        this.showCountryCounts = showCountryCounts;
        this.categories = Collections.singletonList(initialCategory);
        this.userRatings = userRatings;
    }

    public static class GrapeViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView notRatedText;
        public final Chip ratingChip;
        public final TextView ratingCount;

        public GrapeViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            notRatedText = v.findViewById(R.id.not_rated_yet);
            ratingChip = v.findViewById(R.id.avg_rating);
            ratingCount = v.findViewById(R.id.ratings);
        }
    }

    /**
     * Always a one-element list holding the category given at construction. It decides which
     * subqueries are built and which "not rated" text is shown.
     */
    public final List<SearchSection> categories;
    public boolean hasFilterText;
    /**
     * Set by the filter from the typed text with diacritics removed, and null when there is no
     * text.
     */
    public String[] filterTerms;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @NonNull Cursor cursor) {
        GrapeViewHolder viewHolder = (GrapeViewHolder) holder;
        // Column 2 is tableid and column 3 is name, in the column order written by
        // buildTypeSubquery and buildVirtualSubquery.
        long id = cursor.getLong(2);
        String name = cursor.getString(3);
        if (filterTerms != null && filterTerms.length > 0) {
            viewHolder.name.setText(com.soltator.views.TextUtils.addFilterBolding(viewHolder.name.getContext(), name, filterTerms, false, R.color.ruby));

        } else {
            viewHolder.name.setText(name);
        }

        // Holders are recycled, so visibility, text and listener are reset on every bind before
        // the rating lookup may override them. The first category found among style, region and
        // grape picks the message. If none is present, the text is left unchanged.
        viewHolder.notRatedText.setVisibility(View.VISIBLE);
        if (categories.contains(SearchSection.WINE_STYLE)) {
            viewHolder.notRatedText.setText(R.string.you_have_not_rated_this_style);
        } else if (categories.contains(SearchSection.REGION)) {
            viewHolder.notRatedText.setText(R.string.you_have_not_rated_this_region);
        } else if (categories.contains(SearchSection.GRAPE)) {
            viewHolder.notRatedText.setText(R.string.you_have_not_rated_this_grape);
        }

        viewHolder.ratingCount.setVisibility(View.GONE);
        viewHolder.ratingChip.setVisibility(View.GONE);
        // Default tap reports only the id. A matching rating with a count above zero replaces this
        // listener below.
        viewHolder.itemView.setOnClickListener(new GrapeIdClickListener(this, id));

        if (userRatings != null) {
            // Only the first entry for this id is considered.
            for (WineStyleInfo wineStyleInfo : userRatings) {
                if (wineStyleInfo.styleId == id) {
                    // A rating entry with ratingsCount 0 counts as a match, which ends the search,
                    // but the row stays in the "not rated" state.
                    if (wineStyleInfo.ratingsCount > 0) {
                        viewHolder.notRatedText.setVisibility(View.GONE);

                        viewHolder.ratingCount.setVisibility(View.VISIBLE);
                        viewHolder.ratingChip.setVisibility(View.VISIBLE);

                        viewHolder.ratingChip.setText(com.soltator.views.TextUtils.getRatingString(wineStyleInfo.score));
                        // The count both selects the plural form and fills the placeholder, e.g. 3
                        // gives the "3 ratings" form.
                        viewHolder.ratingCount.setText(viewHolder.ratingCount.getContext().getResources().getQuantityString(R.plurals.x_ratings, wineStyleInfo.ratingsCount, wineStyleInfo.ratingsCount));

                        viewHolder.itemView.setOnClickListener(new GrapeRatingClickListener(this, wineStyleInfo, id));
                    }
                    break;
                }
            }
        }
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Built once by buildDefaultCursor and then reused for later calls from any instance.
     */
    public static String baseQuery;

    /**
     * @return cursor with the top wine styles, regions and grapes concatenated
     * <p>
     * Creates one base query (if not already created) that unions the queries for top styles, regions and grapes.
     */
    public static Cursor buildDefaultCursor() {
        if (baseQuery == null) {
            StringBuilder sb = new StringBuilder();
            // getWineStyleIds() must hold at least three entries, or subList throws.
            sb.append(buildTypeSubquery("WINE_STYLE", 1, TasteDefaults.getWineStyleIds().subList(0, 3)));
            // The three subqueries get ordering 1, 2 and 3, so the final ORDER BY lists styles,
            // then regions, then grapes, each alphabetically by name.
            sb.append(buildTypeSubquery("REGION", 2, Arrays.asList(383L, 394L, 25L)));
            sb.append(buildTypeSubquery("GRAPE", 3, Arrays.asList(2L, 5L, 14L)));
            sb.append("ORDER BY ordering, name");
            baseQuery = sb.toString();
        }

        return DaoProvider.rawQuery(baseQuery);
    }

    /**
     * Returns one SELECT over the table named by type, limited to the given ids. Only order 1
     * omits the UNION prefix, so order 1 must come first in the concatenation.
     */
    public static String buildTypeSubquery(String type, int order, List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        if (order != 1)
            sb.append("UNION ");

        // Produces six columns: type plus rowid (e.g. 'REGION42'), the type literal, tableid,
        // name, ordering and _id. Every UNION branch must keep this count.
        sb.append("Select '").append(type).append("' || T.rowid").append(", '").append(type).append("', T.id AS tableid, T.name as name, ").append(order).append(" AS ordering,");
        // Adds a per-type offset to rowid. REGION rowid 5 gives _id 1000005, GRAPE rowid 5 gives
        // 1005 and WINE_STYLE rowid 5 gives 5. Ids stay distinct while style rowids are below 1000
        // and grape rowids are below 999000.
        sb.append(" T.rowid + ").append(getTypeIdOffset(type)).append(" AS _id");
        sb.append(" FROM ").append(type).append(" T");
        // The trailing space keeps the next UNION or ORDER BY separate from the closing
        // parenthesis.
        sb.append(" WHERE tableid IN (").append(StringUtils.joinWithoutNulls(ids)).append(") ");

        return sb.toString();
    }

    /**
     * Because useNameWithoutOrderBy is passed as true, the orderby chosen here only takes effect
     * when GRAPE is present. Otherwise buildSearchQuery sorts by countryname and name.
     */
    public static Cursor buildCursorForCategories(List<SearchSection> categories) {
        final boolean matchesGrapesOnly = categories.contains(SearchSection.GRAPE);
        final String orderby = matchesGrapesOnly ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
        return DaoProvider.rawQuery(buildSearchQuery(categories, orderby, true, false, true));
    }


    /**
     * Concatenates one subquery per category present in the list. A subquery is prefixed with
     * UNION unless its category is the list's first element; WINE_STYLE is never prefixed.
     */
    public static String buildSearchQuery(List<SearchSection> categories, String orderByClause, boolean virtualTable, boolean useMatchingInsteadOfWordsStartingWith, boolean useNameWithoutOrderBy) {
        StringBuilder query = new StringBuilder();
        // Extra country columns are added only when virtualTable is set and GRAPE is absent. The
        // grape subquery never has them, and UNION branches need equal column counts.
        query.append(categories.contains(SearchSection.WINE_STYLE) ? buildVirtualSubquery("WINE_STYLE", 1, virtualTable && !categories.contains(SearchSection.GRAPE), useMatchingInsteadOfWordsStartingWith, false) : "");

        query.append(categories.contains(SearchSection.REGION) ? buildVirtualSubquery("REGION", 2, virtualTable && !categories.contains(SearchSection.GRAPE), useMatchingInsteadOfWordsStartingWith, categories.indexOf(SearchSection.REGION) != 0) : "");
        query.append(categories.contains(SearchSection.GRAPE) ? buildVirtualSubquery("GRAPE", 3, false, useMatchingInsteadOfWordsStartingWith, categories.indexOf(SearchSection.GRAPE) != 0) : "");
        final boolean matchesGrapesOnly = categories.contains(SearchSection.GRAPE);


        // The countryname column exists only in style or region subqueries built with extra info,
        // which holds when GRAPE is absent and the caller enabled extra info.
        if (useNameWithoutOrderBy && !matchesGrapesOnly) {
            query.append(" ORDER BY countryname, name");
        } else {
            query.append(orderByClause);
        }
        return query.toString();
    }

    /**
     * Unknown type strings get offset 0, the same as WINE_STYLE.
     */
    public static int getTypeIdOffset(String type) {
        switch (type) {
            case "WINE_STYLE":
                return 0;
            case "REGION":
                return 1000000;
            case "GRAPE":
                return 1000;
        }
        return 0;
    }

    /**
     * Builds the same six base columns as buildTypeSubquery, optionally adds country columns, then
     * joins the virt_ table on rowid. A style or region subquery with extra info has nine columns
     * and a grape subquery with extra info has eight.
     */
    public static String buildVirtualSubquery(String type, int order, boolean extraInfo, boolean useMatchingInsteadOfWordsStartingWith, boolean preceedWithUnion) {
        StringBuilder sb = new StringBuilder();
        // Whether this branch needs UNION depends on its place in the caller's list, not on its
        // order number.
        if (preceedWithUnion)
            sb.append("UNION ");
        final String virtualTable = "virt_" + type;
        sb.append("Select '").append(type).append("' || T.rowid").append(", '").append(type).append("', T.id AS tableid, T.name as name, ").append(order).append(" AS ordering,");
        sb.append(" T.rowid + ").append(getTypeIdOffset(type)).append(" AS _id");
        if (extraInfo) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
            if (!"GRAPE".equals(type)) {
                sb.append(", C.NAME as countryname");
            }
        }
        // Query start
        sb.append(" FROM ").append(type).append(" T ");

        if (extraInfo) { // Extra info counts the rows per country.
            // The derived table counts rows per country, so each row carries how many entries of
            // its type share its country. This is what countrycount sorting uses.
            sb.append("JOIN (SELECT country, count(*) as count from ").append(type).append(" GROUP BY country) countries on T.country = countries.country ");
        }

        // JOIN search index table
        sb.append("JOIN ").append(virtualTable).append(" ON ").append(virtualTable).append(".rowid = T.rowid ");
        // Join country for region and wine styles
        if (!"GRAPE".equals(type)) {
            // This is an inner join, so styles or regions whose country code has no COUNTRY row
            // are dropped.
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        // Full-text match clause
        if (useMatchingInsteadOfWordsStartingWith) {
            // Each subquery built with matching adds one "?" placeholder, so the caller must
            // supply one argument per category.
            sb.append("WHERE ").append(virtualTable).append(" MATCH (?) ");
        }

        return sb.toString();
    }

    public Filter filter = new Filter() {

        @Override
        public synchronized FilterResults performFiltering(CharSequence filterTextCharSequence) {
            FilterResults results = new FilterResults();
            Cursor newCursor = null;
            String filterText;
            // Null input is treated like empty text and shows the unfiltered list.
            if (filterTextCharSequence != null) {
                filterText = filterTextCharSequence.toString();
            } else {
                filterText = "";
            }

            hasFilterText = !TextUtils.isEmpty(filterText);

            if (hasFilterText) {
                // NFD splits accented letters into base plus combining mark, and the regex then
                // drops the marks, so "Grüner" becomes "Gruner".
                String input = Normalizer.normalize(filterText, Normalizer.Form.NFD);
                input = input.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                String[] split = input.split(" ");
                filterTerms = split;
                StringBuilder sb = new StringBuilder(100);
                // Wraps and separates the words with "*", so "pinot noir" becomes the pattern
                // "*pinot*noir*".
                sb.append("*");
                for (String filterItem : split) {
                    sb.append(filterItem);
                    sb.append("*");
                }
                String pattern = sb.toString();
                // One copy of the pattern per category, matching the one MATCH placeholder in each
                // subquery.
                String[] selectionArgs = new String[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    selectionArgs[i] = pattern;
                }
                // Extra country columns are requested only when showCountryCounts is true, because
                // only then can the non-grape ORDER BY sort on countrycount. Grape searches always
                // sort by ordering and name.
                newCursor = DaoProvider.rawQueryWithArgs(buildSearchQuery(categories, categories.contains(SearchSection.GRAPE) ? "ORDER BY ordering, name" : showCountryCounts ? "ORDER BY countrycount desc, ordering, name" : "ORDER BY ordering, name", showCountryCounts, true, false), selectionArgs);
            } else {
                filterTerms = null;
                // With country counts the category query is used. Otherwise the cached default
                // union of fixed ids is used.
                if (showCountryCounts) {
                    newCursor = buildCursorForCategories(categories);
                } else {
                    // Show default cursor when no filter text.
                    newCursor = buildDefaultCursor();
                }
                // Positioning is only done on the unfiltered cursors; the matched cursor is passed
                // on without moving.
                newCursor.moveToFirst();
            }
            // A null cursor yields count 0, and publishResults then keeps the current cursor.
            if (newCursor != null) {
                results.count = newCursor.getCount();
                results.values = newCursor;
            } else {
                results.count = 0;
                results.values = null;
            }

            return results;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // changeCursor swaps in the cursor built during filtering.
                changeCursor((Cursor) results.values);
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GrapeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grape_browser_search, parent, false));
    }
}
