/*
 * Binds a list of QuickCompare rows into a RecyclerView with two row layouts, and sends row taps
 * to the next screen. A row whose label scan already has a matched vintage gets the full compare
 * card: name and year, region and flag, winery, median price, rating, food pairings and a wishlist
 * marker. Any other row gets an empty card that shows the scan's upload or match state.
 * getItemViewType and handleItemClick both refresh the label scan from the database first, so the
 * chosen layout and the click target follow the latest stored state. Remove buttons and clicks are
 * passed to the CompareCallback and the hosting CompareWinesActivity.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

import tallelia.CompareViewHolder;
import tallelia.EmptyCompareViewHolder;

import query.QueryConditions;
import formatting.VintageFormatter;
import labelscans.MatchStatusText;
import labelscans.Navigator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import callbacks.CompareCallback;
import database.DaoProvider;

import soltator.web.app.R;

/**
 * Holds the compare list assigned from outside; compares must be set before any method other than
 * getItemCount runs.
 */
public class CompareWinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a row whose label scan has a vintage; any other row uses VIEW_TYPE_EMPTY.
     */
    public static final int VIEW_TYPE_COMPARE = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    public List<QuickCompare> compares;
    /**
     * Shows one decimal digit, so an average of 3.86 is shown as "3.9".
     */
    public DecimalFormat ratingFormat;

    public CompareCallback callback;

    public final Context context;

    /**
     * The context is later cast to CompareWinesActivity in handleItemClick, so it must be that
     * activity.
     */
    public CompareWinesAdapter(Context context, CompareCallback callback) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ratingFormat = new DecimalFormat("#.0");

        this.callback = callback;
    }

    /**
     * Returns null for a position at or past the end of the list, instead of throwing.
     */
    public QuickCompare getCompareAt(int position) {
        return position < compares.size() ? compares.get(position) : null;
    }

    /**
     * Linear scan that returns the index of the first compare whose label id equals labelId,
     * skipping null entries and entries with no label id; returns -1 when nothing matches.
     */
    public int indexOfLabel(long labelId) {
        int i = 0;
        for (QuickCompare compare : compares) {
            if (compare != null && compare.getLabel_id() != null && compare.getLabel_id() == labelId) {
                return i;
            }
            i++;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        // Treats a list that was never set as empty, so the RecyclerView can lay out before data
        // arrives.
        return compares != null ? compares.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The label scan is reloaded from the database before the type is chosen, so a scan
        // matched in the background switches the row to the full card. A failed refresh is
        // swallowed and the cached scan decides the type.
        QuickCompare compare = getCompareAt(position);

        if (compare.getLabelScan() != null) {
            try {
                compare.getLabelScan().refresh();
            } catch (Exception e) {
                // refresh failures are ignored
            }
        }

        return compare.getLabelScan() != null && compare.getLabelScan().getVintage() != null
               ? VIEW_TYPE_COMPARE : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than VIEW_TYPE_COMPARE falls to the empty layout.
        switch (viewType) {
            case VIEW_TYPE_COMPARE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_wine_item, parent, false);
                viewHolder = new CompareViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_wine_item_empty, parent, false);
                viewHolder = new EmptyCompareViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case VIEW_TYPE_COMPARE:
                final CompareViewHolder compareHolder = (CompareViewHolder) holder;
                final QuickCompare compare = getCompareAt(position);

                // The listener captures the bind position and looks the compare up again at click
                // time, through handleItemClick.
                compareHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CompareWinesAdapter.this.handleItemClick(compareHolder.labelImage, position);
                    }
                });

                // Wishlisting
                boolean addedToWishList = false;

                // Runs a count query on each bind: UserVintage rows for the current user that have
                // a wishlisted time and the scan's vintage id. Any match shows the marker.
                if (compare != null && compare.getLabelScan() != null) {
                    QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id);
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Wishlisted_at.isNotNull(),
                            UserVintageDao.Properties.Vintage_id.eq(compare.getLabelScan().getVintage_id())};
                    queryBuilder.where(userCondition, moreConditions);

                    addedToWishList = queryBuilder.count() > 0;
                }

                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift between wishlisted and plain rows.
                compareHolder.wishlistIndicator.setVisibility(addedToWishList ? View.VISIBLE : View.INVISIBLE);

                String wineName = "";

                if(compare != null && compare.getLabelScan() != null && compare.getLabelScan().getVintage() != null && compare.getLabelScan().getVintage().getLocal_wine() != null && !TextUtils.isEmpty(compare.getLabelScan().getVintage().getLocal_wine().getName())) {
                    wineName = compare.getLabelScan().getVintage().getLocal_wine().getName();
                }

                // When the vintage has a year, the name is rebuilt through the wine_and_vintage
                // format string with that name and year. When the vintage has no year, the plain
                // name stays. When the compare, scan or vintage is missing, the text becomes null.
                if (compare == null || compare.getLabelScan() == null || compare.getLabelScan().getVintage() == null || !TextUtils.isEmpty(compare.getLabelScan().getVintage().getYear())) {
                    wineName = compare != null && compare.getLabelScan() != null && compare.getLabelScan().getVintage() != null ? String.format(context.getString(R.string.wine_and_vintage), wineName, compare.getLabelScan().getVintage().getYear() == null ? "" : compare.getLabelScan().getVintage().getYear()) : null;
                }

                compareHolder.nameText.setText(wineName);

                // Region and country are joined as "region, country". The country is the display
                // name of the ISO code in the app locale, so code "FR" becomes "France" in
                // English. Either part may be missing, and the text view is hidden when both are.
                String countryCode = compare != null && compare.getLabelScan() != null ? VintageHelper.getCountryCode(compare.getLabelScan().getVintage()) : null;
                String region = compare != null && compare.getLabelScan() != null ? VintageHelper.getRegionName(compare.getLabelScan().getVintage()) : null;

                compareHolder.regionText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, countryCode), null, null, null);

                StringBuilder sb = new StringBuilder(50);

                if (!TextUtils.isEmpty(region)) {
                    sb.append(region);
                }

                if (!TextUtils.isEmpty(countryCode)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }

                    sb.append(new Locale("", countryCode).getDisplayCountry(CoreApplication.locale));
                }

                if (sb.length() > 0) {
                    compareHolder.regionText.setText(sb.toString());
                    compareHolder.regionText.setVisibility(View.VISIBLE);
                } else {
                    compareHolder.regionText.setVisibility(View.GONE);
                }

                // The winery comes from the user's own vintage first. Only when that is empty does
                // it fall back to the winery of the scanned vintage's wine.
                String winery = compare != null && compare.getUserVintage() != null ? VintageFormatter.getWineryName(compare.getUserVintage()) : "";

                winery = compare != null && compare.getLabelScan() != null && compare.getLabelScan().getVintage() != null && TextUtils.isEmpty(winery) && compare.getLabelScan().getVintage().getLocal_wine() != null && compare.getLabelScan().getVintage().getLocal_wine().getLocal_winery() != null ? compare.getLabelScan().getVintage().getLocal_wine().getLocal_winery().getName() : winery;
                compareHolder.wineryText.setText(winery);

                // The price is the median amount, formatted with its currency in the app locale.
                // It is null, and the text is cleared, when there is no vintage id, no price
                // availability or no median.
                String priceLabel = compare != null && compare.getLabelScan() != null
                                    && compare.getLabelScan().getVintage_id() != null && compare.getLabelScan().getVintage().getPriceAvailability() != null && compare.getLabelScan()
                        .getVintage().getPriceAvailability().getMedian() != null ? com.soltator.views.TextUtils.avgPriceFormatter(compare.getLabelScan().getVintage().getPriceAvailability()
                                                                                                                .getMedian().getAmount(), compare.getLabelScan().getVintage().getPriceAvailability().getCurrency(),
                                                                                                        CoreApplication.locale) : null;

                compareHolder.priceText.setText(priceLabel);

                String rating, count;
                // Ratings show only when the average is above zero. An average of 0, or a missing
                // average, hides the number, the bar and the count together. The count is passed
                // both to choose the plural form and as the format argument.
                if (compare.getLabelScan().getVintage() != null && compare.getLabelScan().getVintage()
                        .getLocal_statistics() != null && compare.getLabelScan().getVintage()
                        .getLocal_statistics().getRatings_average() != null && compare.getLabelScan()
                        .getVintage().getLocal_statistics().getRatings_average() > 0) {
                    rating = ratingFormat
                            .format(compare.getLabelScan().getVintage().getLocal_statistics()
                                            .getRatings_average());

                    count = context.getResources()
                            .getQuantityString(R.plurals.ratings_plural,
                                               compare.getLabelScan().getVintage()
                                                       .getLocal_statistics().getRatings_count(),
                                               compare.getLabelScan().getVintage()
                                                       .getLocal_statistics().getRatings_count());
                    compareHolder.ratingText.setText(rating);
                    compareHolder.ratingText.setVisibility(View.VISIBLE);

                    compareHolder.ratingBar.setRating(compare.getLabelScan().getVintage().getLocal_statistics().getRatings_average());
                    compareHolder.ratingBar.setVisibility(View.VISIBLE);

                    compareHolder.ratingsCountText.setText(count);
                    compareHolder.ratingsCountText.setVisibility(View.VISIBLE);
                } else {
                    compareHolder.ratingText.setVisibility(View.GONE);
                    compareHolder.ratingBar.setVisibility(View.GONE);
                    compareHolder.ratingsCountText.setVisibility(View.GONE);
                }

                // Label image
                loadLabelImage(compare, compareHolder.labelImage);

                // Food pairings
                if (compare.getLabelScan() != null
                        && compare.getLabelScan().getVintage() != null
                        && compare.getLabelScan().getVintage().getLocal_wine() != null
                        && compare.getLabelScan().getVintage().getLocal_wine().getFoodList() != null
                        && !compare.getLabelScan().getVintage().getLocal_wine().getFoodList().isEmpty()) {

                    compareHolder.foodDivider.setVisibility(View.VISIBLE);
                    compareHolder.foodIcons.setVisibility(View.VISIBLE);
                    compareHolder.foodHeader.setVisibility(View.VISIBLE);

                    // Remove children from the food icon layout
                    compareHolder.foodIcons.removeAllViews();

                    // Adds one wrap-content icon per food, using the medium drawable found by the
                    // food id.
                    for (Food f : compare.getLabelScan().getVintage().getLocal_wine().getFoodList()) {
                        // Get the resource for the food image
                        int foodIconResId = ViewUtils.getFoodDrawableMedium(f.getId());

                        // Create ImageView
                        ImageView foodIcon = new ImageView(context);
                        foodIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                        foodIcon.setImageResource(foodIconResId);

                        // Add the food icon to the food icon layout
                        compareHolder.foodIcons.addView(foodIcon);
                    }
                } else {
                    compareHolder.foodDivider.setVisibility(View.GONE);
                    compareHolder.foodIcons.setVisibility(View.GONE);
                    compareHolder.foodHeader.setVisibility(View.GONE);
                }

                // Removal is passed to the callback with the compare captured at bind time, the
                // holder and the tapped view.
                compareHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.removeCompare(compare, compareHolder, v);
                    }
                });
                break;
            case VIEW_TYPE_EMPTY:
                final EmptyCompareViewHolder emptyHolder = (EmptyCompareViewHolder) holder;
                final QuickCompare emptyCompare = getCompareAt(position);

                emptyHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CompareWinesAdapter.this.handleItemClick(emptyHolder.labelImage, position);
                    }
                });

                loadLabelImage(emptyCompare, emptyHolder.labelImage);

                // Picks the status text in priority order: a failed upload shows the error string,
                // then a known match status is described by MatchStatusText, and in all other
                // cases the photo is treated as still uploading.
                LabelScan scan = emptyCompare != null ? emptyCompare.getLabelScan() : null;
                if(scan != null && UploadStatus.Failed.equals(scan.getUpload_status())) {
                    emptyHolder.statusText.setText(R.string.oops_error);
                } else if (scan != null && scan.getMatch_status() != null) {
                    MatchStatusText.MatchStatusResult result = MatchStatusText.describe(emptyHolder.statusText.getResources(), scan.getMatch_status(), scan);
                    emptyHolder.statusText.setText(result.text);
                } else {
                    emptyHolder.statusText.setText(R.string.uploading_photo_string);
                }

                emptyHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.removeCompare(emptyCompare, emptyHolder, view);
                    }
                });

                break;
        }
    }

    /**
     * Prefers the image attached to the label scan, then falls back to the image of the scan's
     * matched vintage. With a URI, Picasso shows a placeholder, scales to the view and rounds the
     * corners. With none, it only logs a warning and starts no request.
     */
    public final void loadLabelImage(QuickCompare compare, ImageView labelImageView) {
        WineImage image = compare != null && compare.getLabelScan() != null ? compare.getLabelScan().getWineImage() : null;
        Uri labelUri = image != null && VintageHelper.getImageUri(image) != null ? VintageHelper.getImageUri(image) : null;

        if (labelUri == null) {
            labelUri = compare != null && compare.getLabelScan() != null && compare.getLabelScan().getVintage() != null && compare.getLabelScan().getVintage().getWineImage() != null ? VintageHelper.getImageUri(compare.getLabelScan().getVintage().getWineImage()) : null;
        }

        if (labelUri != null) {
            RequestCreator request = Picasso.get().load(labelUri);
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.fit();
            Transformation transformation = PicassoHelper.transformationCornerRadiusFive;
            request.transform(transformation);
            request.into(labelImageView, null);
        } else {
            Log.w("r", "No label !!");
        }
    }

    public final void handleItemClick(ImageView labelImageView, int position) {
        // A null compare means the position no longer exists in the list, so the whole list is
        // redrawn instead of opening anything.
        QuickCompare compare = getCompareAt(position);
        if (compare == null) {
            notifyDataSetChanged();
            return;
        }
        final CompareWinesActivity activity = (CompareWinesActivity) context;
        // Both the compare and its label scan are reloaded before the type is chosen, so the click
        // acts on the current database state rather than on what was last bound.
        compare.refresh();

        if (compare.getLabelScan() != null) {
            try {
                compare.getLabelScan().refresh();
            } catch (Exception e) {
                // refresh failures are ignored
            }
        }

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_COMPARE:
                // The chosen compare is stored on the activity before launching. Request code 7 is
                // used for both branches.
                activity.selectedCompare = compare;

                LogActionLauncher logActionLauncher = new LogActionLauncher(activity);
                logActionLauncher.setUserVintage(compare.getUserVintage());
                logActionLauncher.setVintageId(compare.getLabelScan().getVintage_id());
                logActionLauncher.setLabelScan(compare.getLabelScan());
                logActionLauncher.imageView = labelImageView;
                logActionLauncher.requestCode = 7;
                logActionLauncher.screenSource = ScreenSource.SCAN_CM;
                logActionLauncher.launch();
                break;
            case VIEW_TYPE_EMPTY:
                // An empty row opens only when the scan has an upload status, or has a match
                // status other than Created. A scan in neither state ignores the tap.
                if (compare.getLabelScan() != null && (compare.getLabelScan().getMatch_status()
                                                       != null && compare.getLabelScan()
                        .getMatch_status() != MatchStatus.Created
                    || compare.getLabelScan().getUpload_status() != null)) {
                    activity.selectedCompare = compare;

                    UserVintage uv = compare.getUserVintage();
                    // When the compare has no user vintage but the scan names one, it is loaded by
                    // id. If found, it is attached to the compare and saved with update(), so
                    // later clicks skip the query.
                    if (uv == null && compare.getLabelScan().getUser_vintage_id() != null) {
                        QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                        WhereCondition idCondition = UserVintageDao.Properties.Id
                                .eq(compare.getLabelScan().getUser_vintage_id());
                        queryBuilder.where(idCondition, new WhereCondition[0]);
                        uv = (UserVintage) queryBuilder.unique();

                        if (uv != null) {
                            compare.setUserVintage(uv);
                            compare.update();
                        }
                    }
                    Navigator.openLabelScan(activity, compare.getLabelScan(), uv, labelImageView, 7);

                }
                break;
        }
    }

}
