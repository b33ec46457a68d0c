/*
 * Backs a list of one user's wines with a database cursor. query builds one SQL statement that
 * joins the user's wines to vintage, wine, winery, region, review, price, statistics, drinking
 * window and a per-vintage subquery. The rows are filtered by user, by the optional condition and
 * by the search text, then ordered by the sort order; each row returns only a local id and a
 * SECTION label. The filter runs query off the main thread and passes the cursor to swapCursor,
 * which takes it over and closes the previous one. Binding loads each row's user wine from the
 * database by that id and fills the row from it and its related records.
 */
package app.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.search.SortOrder;
import app.util2.ImageUriHelper;
import app.util2.MentionHelper;
import app.util2.ScreenSource;
import app.util2.SortPreferences;
import app.util2.VintageHelper;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The rows of one of the user's local wine lists ("My wines", ratings, cellar...), read from the
 * database with one query: the user's wines (one row per vintage, the latest), in the list's sort
 * order, narrowed by the list's condition and by the search text (filter). Each row of the
 * cursor holds the user's wine's local id and its SECTION (the header it is listed under). A row
 * shows the wine with the user's rating, note, price, cellar count and wishlist mark; tapping it
 * opens the wine.
 */
public class LocalReviewAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    public static final String TAG = LocalReviewAdapter.class.getSimpleName();
    public static final String SOURCE_NAME = "wine_list";
    /**
     * The name of the column alias that carries each row's header label.
     */
    public static final String SECTION = UserVintageUnified.CustomColumns.SECTION.name();

    public final FragmentActivity activity;
    public final Resources resources;
    public final ScreenSource screenSource;
    public final String listName;
    public final String trackingLabel;
    /** The ORDER BY of the list's sort order (see sortClause). */
    public final String sortDescription;
    /**
     * Drives both the SECTION expression and, unless orderBy is set, the ORDER BY. It starts from
     * the saved sort for this list.
     */
    public SortOrder sortOrder;
    /** An ORDER BY that replaces the sort order's, or empty. */
    public String orderBy = "";
    /** An extra SQL condition on the rows (aliases UV, V, W, WY, R, R2 (review), P, VS, DW, LATEST), or empty. */
    public String condition = "";
    /** The values of the condition's "?" placeholders, in order. */
    public final List<String> conditionArgs = new ArrayList<>();
    /**
     * Bound twice in every query: once in the per-vintage subquery and once in the main WHERE.
     */
    public long userId;
    /**
     * Updated only when a filter result is published, so it always matches the cursor being shown.
     */
    public String filterText = "";
    /**
     * Chooses both the action label and which date a row shows: the cellar date for
     * WAS_ADDED_CELLAR, otherwise the created date.
     */
    public UserVintageUnified.ActionType actionType;
    public boolean showActionType;
    /**
     * Owned by the adapter: swapCursor closes the cursor it replaces.
     */
    public Cursor cursor;
    /**
     * Fade-in and fade-out animations, 200 ms each.
     */
    public final Animation expandAnimation;
    public final Animation collapseAnimation;
    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread, so the query runs off the main thread while the swap runs on it.
     */
    public final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            Cursor result = query(constraint != null ? constraint.toString() : "");
            results.values = result;
            // A null cursor counts as zero results.
            results.count = result != null ? result.getCount() : 0;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterText = constraint != null ? constraint.toString() : "";
            // The cursor built on the worker thread is handed to swapCursor, which then owns it.
            swapCursor((Cursor) results.values);
        }
    };

    public LocalReviewAdapter(FragmentActivity activity, Resources resources, String sortDescription,
                              ScreenSource screenSource, String listName) {
        this.activity = activity;
        this.resources = resources;
        this.sortDescription = sortDescription;
        this.screenSource = screenSource;
        this.listName = listName;
        this.trackingLabel = listName;
        SortOrder[] orders = SortOrder.values();
        int saved = SortPreferences.getSavedSortType(listName);
        // An unknown saved index, such as a negative one or one beyond the enum's size, falls back
        // to LATEST_WINES.
        this.sortOrder = saved >= 0 && saved < orders.length ? orders[saved] : SortOrder.LATEST_WINES;
        expandAnimation = new AlphaAnimation(0f, 1f);
        expandAnimation.setDuration(200);
        collapseAnimation = new AlphaAnimation(1f, 0f);
        collapseAnimation.setDuration(200);
        // Stable ids are the user wines' local ids, read from cursor column 0 by getItemId.
        setHasStableIds(true);
    }

    /** The ORDER BY of a sort order, on the aliases of the list query. */
    public static String sortClause(SortOrder sortOrder) {
        // Used only by the default order: a row sorts by its review's creation time, or by the
        // wine entry's own creation time if it has no review, newest first.
        String created = "UV." + UserVintageDao.Properties.Created_at.columnName;
        switch (sortOrder) {
            case LOWEST_PRICE_WINES:
                // In SQLite, "X IS NULL" is 0 or 1, so ordering by it first puts rows without a
                // price last in both price orders.
                return "P." + PriceDao.Properties.Amount.columnName + " IS NULL, P." + PriceDao.Properties.Amount.columnName + " ASC";
            case HIGHEST_PRICE_WINES:
                return "P." + PriceDao.Properties.Amount.columnName + " IS NULL, P." + PriceDao.Properties.Amount.columnName + " DESC";
            case BEST_AVERAGE_RATING:
                // BEST_AVERAGE_RATING sorts by the user's own review rating (R2), highest first.
                return "R2." + ReviewDao.Properties.Rating.columnName + " IS NULL, R2." + ReviewDao.Properties.Rating.columnName + " DESC";
            case MY_RATED_WINES:
                // MY_RATED_WINES sorts by the vintage's average rating from its statistics (VS),
                // highest first.
                return "VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS NULL, VS."
                        + VintageStatisticsDao.Properties.Ratings_average.columnName + " DESC";
            case ALPHABETICAL_SORTED_WINES:
                // COLLATE NOCASE makes names sort the same whatever their case.
                return "W." + WineDao.Properties.Name.columnName + " COLLATE NOCASE ASC";
            case DRINGKING_WINDOW_WINES:
                return "DW." + DrinkingWindowDao.Properties.Start_year.columnName + " IS NULL, DW."
                        + DrinkingWindowDao.Properties.Start_year.columnName + " ASC";
            case SORT_BY_YEAR:
                return "V." + VintageDao.Properties.Year.columnName + " IS NULL, V." + VintageDao.Properties.Year.columnName + " DESC";
            default:
                return "COALESCE(R2." + ReviewDao.Properties.Created_at.columnName + ", " + created + ") DESC";
        }
    }

    /** The SECTION expression of a sort order; "?" stands for the "nothing known" label. */
    private static String sectionExpression(SortOrder sortOrder) {
        switch (sortOrder) {
            case LOWEST_PRICE_WINES:
            case HIGHEST_PRICE_WINES:
                // Groups prices into buckets of ten: an amount of 37.5 becomes CAST(3.75 AS
                // INTEGER) = 3, times 10, giving the label "30+".
                return "CASE WHEN P." + PriceDao.Properties.Amount.columnName + " IS NULL THEN ? ELSE (CAST(P."
                        + PriceDao.Properties.Amount.columnName + " / 10 AS INTEGER) * 10) || '+' END";
            case BEST_AVERAGE_RATING:
                // A rating of 4 is shown as the label "4.0".
                return "CASE WHEN R2." + ReviewDao.Properties.Rating.columnName + " IS NULL THEN ? ELSE printf('%.1f', R2."
                        + ReviewDao.Properties.Rating.columnName + ") END";
            case MY_RATED_WINES:
                return "CASE WHEN VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS NULL THEN ? ELSE printf('%.1f', VS."
                        + VintageStatisticsDao.Properties.Ratings_average.columnName + ") END";
            case ALPHABETICAL_SORTED_WINES:
                // The label is the first letter of the wine name in upper case: "merlot" falls
                // under "M".
                return "CASE WHEN W." + WineDao.Properties.Name.columnName + " IS NULL THEN ? ELSE UPPER(SUBSTR(W."
                        + WineDao.Properties.Name.columnName + ", 1, 1)) END";
            case DRINGKING_WINDOW_WINES:
                // Produces a range label such as "2020 - 2030".
                return "CASE WHEN DW." + DrinkingWindowDao.Properties.Start_year.columnName + " IS NULL THEN ? ELSE DW."
                        + DrinkingWindowDao.Properties.Start_year.columnName + " || ' - ' || DW." + DrinkingWindowDao.Properties.End_year.columnName + " END";
            case SORT_BY_YEAR:
                return "CASE WHEN V." + VintageDao.Properties.Year.columnName + " IS NULL THEN ? ELSE V."
                        + VintageDao.Properties.Year.columnName + " END";
            default:
                // Sorts without sections still have one "?", which is bound to the empty label
                // from emptySectionLabel, so all their rows share one section.
                return "?";
        }
    }

    /**
     * Its cases must match sectionExpression's, because this value fills that expression's "?".
     * For an order without a label it returns "".
     */
    private String emptySectionLabel() {
        switch (sortOrder) {
            case LOWEST_PRICE_WINES:
            case HIGHEST_PRICE_WINES:
                return resources.getString(R.string.section_no_price);
            case BEST_AVERAGE_RATING:
            case MY_RATED_WINES:
                return resources.getString(R.string.section_no_rating);
            case DRINGKING_WINDOW_WINES:
                return resources.getString(R.string.section_no_drinking_window);
            case SORT_BY_YEAR:
                return resources.getString(R.string.section_no_year);
            default:
                return "";
        }
    }

    /** Runs the list query for the given search text (empty: all the list's wines). */
    public Cursor query(String text) {
        // Arguments are positional, so they must be added in the order their "?" placeholders
        // appear in the statement text.
        List<String> args = new ArrayList<>();
        String uv = "UV.";
        // Column 0 is the user wine's local id, aliased as _id; getItemId reads it with
        // getLong(0).
        StringBuilder sql = new StringBuilder("SELECT UV.").append(UserVintageDao.Properties.Local_id.columnName)
                .append(" AS _id, ").append(sectionExpression(sortOrder)).append(" AS ").append(SECTION)
                .append(" FROM ").append(UserVintageDao.TABLENAME).append(" UV")
                .append(" JOIN ").append(VintageDao.TABLENAME).append(" V ON V.").append(VintageDao.Properties.Id.columnName)
                .append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" LEFT JOIN ").append(WineDao.TABLENAME).append(" W ON W.").append(WineDao.Properties.Id.columnName)
                .append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN ").append(WineryDao.TABLENAME).append(" WY ON WY.").append(WineryDao.Properties.Id.columnName)
                .append(" = W.").append(WineDao.Properties.Winery_id.columnName)
                .append(" LEFT JOIN ").append(RegionDao.TABLENAME).append(" R ON R.").append(RegionDao.Properties.Id.columnName)
                .append(" = W.").append(WineDao.Properties.Region_id.columnName)
                .append(" LEFT JOIN ").append(ReviewDao.TABLENAME).append(" R2 ON R2.").append(ReviewDao.Properties.Local_id.columnName)
                .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                .append(" LEFT JOIN ").append(PriceDao.TABLENAME).append(" P ON P.").append(PriceDao.Properties.Id.columnName)
                .append(" = UV.").append(UserVintageDao.Properties.Price_id.columnName)
                .append(" LEFT JOIN ").append(VintageStatisticsDao.TABLENAME).append(" VS ON VS.").append(VintageStatisticsDao.Properties.Id.columnName)
                .append(" = V.").append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append(DrinkingWindowDao.TABLENAME).append(" DW ON DW.").append(DrinkingWindowDao.Properties.Id.columnName)
                .append(" = UV.").append(UserVintageDao.Properties.Drinking_window_id.columnName)
                // The latest review and the latest wine of the user for each vintage.
                .append(" LEFT JOIN (SELECT ").append(UserVintageDao.Properties.Vintage_id.columnName).append(" AS latest_vintage_id, MAX(")
                .append(UserVintageDao.Properties.Review_id.columnName).append(") AS latest_review_id, MAX(")
                .append(UserVintageDao.Properties.Id.columnName).append(") AS latest_user_vintage FROM ").append(UserVintageDao.TABLENAME)
                .append(" WHERE ").append(UserVintageDao.Properties.User_id.columnName).append(" = ? GROUP BY ")
                .append(UserVintageDao.Properties.Vintage_id.columnName).append(") LATEST ON LATEST.latest_vintage_id = UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName);
        // Every section expression holds one "?" (the label of rows without a value); it comes
        // first in the statement, so its value goes first.
        args.add(emptySectionLabel());
        // This fills the "?" in the LATEST subquery, which comes before the WHERE.
        args.add(String.valueOf(userId));
        sql.append(" WHERE ").append(uv).append(UserVintageDao.Properties.User_id.columnName).append(" = ?");
        args.add(String.valueOf(userId));
        // The condition's arguments come after the two user ids and before the search arguments,
        // matching where the condition sits in the SQL.
        if (!TextUtils.isEmpty(condition)) {
            sql.append(" AND (").append(condition).append(')');
            args.addAll(conditionArgs);
        }
        if (!TextUtils.isEmpty(text)) {
            // Trimmed and wrapped in wildcards: " rioja" becomes "%rioja%". One value fills four
            // placeholders: wine name, winery name, region name and year.
            String like = "%" + text.trim() + "%";
            sql.append(" AND (W.").append(WineDao.Properties.Name.columnName).append(" LIKE ? OR WY.")
                    .append(WineryDao.Properties.Name.columnName).append(" LIKE ? OR R.").append(RegionDao.Properties.Name.columnName)
                    .append(" LIKE ? OR V.").append(VintageDao.Properties.Year.columnName).append(" LIKE ?)");
            args.add(like);
            args.add(like);
            args.add(like);
            args.add(like);
        }
        // The sort chosen on the sort and filter screen (sortOrder) replaces the one the list opened with.
        String order = !TextUtils.isEmpty(orderBy) ? orderBy : sortClause(sortOrder);
        // A non-empty orderBy takes the place of sortClause(sortOrder), but SECTION labels still
        // come from sortOrder.
        sql.append(" ORDER BY ").append(order);
        return DaoProvider.rawQueryWithArgs(sql.toString(), args.toArray(new String[0]));
    }

    /** Replaces the rows with those of the new cursor. */
    public void swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        // The old cursor is closed only after the list has been notified, and never when the same
        // cursor is passed in again. A null newCursor leaves the list empty.
        if (old != null && old != newCursor) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty.
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    /** The local id of the user's wine in the row. */
    @Override
    public long getItemId(int position) {
        // moveToPosition fails for a position outside the cursor, which gives NO_ID.
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return cursor.getLong(0);
    }

    /** The user's wine of a row, or null. */
    public UserVintage getUserVintage(FeedViewHolder holder) {
        // NO_POSITION occurs while the holder is not bound to a current row, for example during a
        // pending layout or after removal.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        long localId = getItemId(position);
        // Each call loads the user wine from the database by the row's local id.
        return localId == RecyclerView.NO_ID ? null : DaoProvider.getUserVintageDao().load(localId);
    }

    public UserVintage getBackend(FeedViewHolder holder) {
        // Gives the same result as getUserVintage.
        return getUserVintage(holder);
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedViewHolder holder = new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
        // The click listener is attached once per holder, when the holder is created, and gets the
        // adapter and the holder, not a fixed row.
        holder.itemView.setOnClickListener(new VintageOpenClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        long localId = getItemId(position);
        UserVintage userVintage = localId != RecyclerView.NO_ID ? DaoProvider.getUserVintageDao().load(localId) : null;
        // If the row's wine cannot be loaded, binding stops and no view is changed.
        if (userVintage == null) {
            return;
        }
        Vintage vintage = userVintage.getLocal_vintage();
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        holder.wineryName.setText(vintage != null ? VintageHelper.getHeading(vintage) : "");
        holder.wineName.setText(vintage != null ? VintageHelper.getSubHeading(vintage) : "");
        Region region = wine != null ? wine.getLocal_region() : null;
        String country = vintage != null ? VintageHelper.getCountryName(vintage) : "";
        String regionText = region != null ? region.getName() : "";
        if (!TextUtils.isEmpty(country)) {
            // Joins region and country, for example "Rioja, Spain"; with only a country it shows
            // just "Spain".
            regionText = TextUtils.isEmpty(regionText) ? country : regionText + ", " + country;
        }
        holder.regionCountry.setText(regionText);

        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        // A missing or zero average rating hides the rating view.
        if (statistics != null && statistics.getRatings_average() != null && statistics.getRatings_average() > 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
        } else {
            holder.rating.setVisibility(View.GONE);
        }
        if (userVintage.getLocal_price() != null && userVintage.getLocal_price().getAmount() != null) {
            holder.price.setVisibility(View.VISIBLE);
            java.util.Currency currency = userVintage.getLocal_price().getCurrency();
            // Shows the currency symbol, a space and two decimals in the default locale, for
            // example "€ 12.50"; without a currency only the number is shown.
            holder.price.setText((currency != null ? currency.getSymbol() + " " : "")
                    + String.format(Locale.getDefault(), "%.2f", userVintage.getLocal_price().getAmount()));
        } else {
            holder.price.setVisibility(View.GONE);
        }

        if (showActionType && actionType != null) {
            holder.actionType.setVisibility(View.VISIBLE);
            // Rows show "added to cellar" for WAS_ADDED_CELLAR and "rated" for any other action
            // type.
            holder.actionType.setText(actionType == UserVintageUnified.ActionType.WAS_ADDED_CELLAR
                    ? R.string.action_added_to_cellar : R.string.action_rated);
        } else {
            holder.actionType.setVisibility(View.GONE);
        }
        Date actionDate = actionType == UserVintageUnified.ActionType.WAS_ADDED_CELLAR && userVintage.getCellared_at() != null
                ? userVintage.getCellared_at() : userVintage.getCreated_at();
        // A time relative to now, at day resolution, such as "2 days ago".
        holder.actionTime.setText(actionDate != null
                ? DateUtils.getRelativeTimeSpanString(actionDate.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS) : "");

        Review review = userVintage.getLocal_review();
        if (review != null) {
            holder.personalInfoSection.setVisibility(View.VISIBLE);
            // A review rating of zero or less is hidden, just like a missing one.
            if (review.getRating() != null && review.getRating() > 0) {
                holder.reviewRating.setVisibility(View.VISIBLE);
                holder.reviewRating.setText(String.format(Locale.getDefault(), "%.1f", review.getRating()));
            } else {
                holder.reviewRating.setVisibility(View.GONE);
            }
            holder.reviewNote.setText(review.getNote() != null ? review.getNote() : "");
            // A mention is kept as @[type|user id|name]: the name shows.
            MentionHelper.getInstance().setMentionText(holder.reviewNote, true);
            // Visibility is decided from the raw note, not from the text after mention formatting.
            holder.reviewNote.setVisibility(TextUtils.isEmpty(review.getNote()) ? View.GONE : View.VISIBLE);
            holder.reviewDateLocationPrice.setText(review.getCreated_at() != null
                    ? DateUtils.formatDateTime(activity, review.getCreated_at().getTime(), DateUtils.FORMAT_SHOW_DATE) : "");
        } else {
            holder.reviewRating.setVisibility(View.GONE);
            holder.reviewNote.setVisibility(View.GONE);
            holder.reviewDateLocationPrice.setText("");
        }
        holder.personalNote.setVisibility(TextUtils.isEmpty(userVintage.getPersonal_note()) ? View.GONE : View.VISIBLE);
        holder.personalNote.setText(userVintage.getPersonal_note());

        Integer cellarCount = userVintage.getCellar_count();
        // The cellar view shows only when the count is positive, but the count text is always set.
        holder.cellar.setVisibility(cellarCount != null && cellarCount > 0 ? View.VISIBLE : View.GONE);
        holder.cellarCount.setText(cellarCount != null ? String.valueOf(cellarCount) : "");

        // The listener is removed before setChecked so that binding a recycled row does not fire
        // the listener left over from its earlier row.
        holder.wishlist.setOnCheckedChangeListener(null);
        holder.wishlist.setChecked(userVintage.getWishlisted_at() != null);

        Uri image = ImageUriHelper.getImageUri(userVintage);
        if (image != null) {
            Picasso.get().load(image).placeholder(R.drawable.thumbnail_placeholder).fit().centerInside().into(holder.wineImage);
        } else {
            // Any pending image load is cancelled, so a slow load from an earlier row cannot
            // overwrite the placeholder.
            Picasso.get().cancelRequest(holder.wineImage);
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
    }
}
