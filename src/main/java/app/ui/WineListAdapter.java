/*
 * Rows come from items: setItems replaces the list and addItems appends to it for further pages.
 * Click listeners are set once per holder in onCreateViewHolder. They find their row's wine
 * through getItem(holder) when tapped, so a recycled holder never points at a stale item.
 * onBindViewHolder only writes views, and sets each shown field in both of its branches, so a
 * reused row shows its new wine's values.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tweets.ClickHandler;
import app.util2.ImageUriHelper;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * A wine list of a user as the backend sends it (their rated, cellared or wishlisted wines; also
 * another user's): one row per wine (layout wine_list_item, FeedViewHolder) with the wine, the
 * user's rating and note. Tapping a row opens the wine (ClickHandler 3); the wishlist toggle adds
 * it to the signed-in user's wines (ActionClickListener2 1). Button presses are tracked under the
 * list's name when tracking is on.
 */
public class WineListAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    public final FragmentActivity activity;
    /**
     * The backing list; only setItems and addItems change it, and each then notifies the adapter.
     */
    public final List<UserVintageUnifiedBackend> items = new ArrayList<>();
    /** The user whose list this is. */
    public long userId;
    public final String listName;
    public final ScreenSource screenSource;
    /**
     * shouldTrack and isTrackingEnabled both return this value.
     */
    public boolean trackingEnabled = true;

    public WineListAdapter(FragmentActivity activity, long userId, String listName, ScreenSource screenSource) {
        this.activity = activity;
        this.userId = userId;
        this.listName = listName;
        this.screenSource = screenSource;
    }

    public boolean shouldTrack() {
        return trackingEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getListName() {
        return listName;
    }

    public void setItems(List<? extends UserVintageUnifiedBackend> newItems) {
        items.clear();
        // A null list leaves the adapter empty.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<? extends UserVintageUnifiedBackend> more) {
        // A null or empty page changes nothing and sends no notification.
        if (more == null || more.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(more);
        // Only the new range is announced: 20 rows plus 10 more notifies positions 20 to 29, so
        // the rows already shown are not rebound.
        notifyItemRangeInserted(start, more.size());
    }

    /** The wine of a row (null when the row is gone). */
    public UserVintageUnifiedBackend getItem(FeedViewHolder holder) {
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) once the row is removed or while
        // its position is pending; the range check then returns null instead of throwing.
        int position = holder.getAdapterPosition();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public UserVintageBackend getUserVintageBackend(FeedViewHolder holder) {
        // The unified item, returned as its UserVintageBackend type.
        return getItem(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedViewHolder holder = new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
        // Set once per holder rather than in onBindViewHolder; the handlers resolve the current
        // item through getItem(holder).
        holder.itemView.setOnClickListener(new ClickHandler(this, holder, 3));
        holder.wishlist.setOnClickListener(new ActionClickListener2(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        UserVintageUnifiedBackend item = items.get(position);
        holder.wineryName.setText(item.vintage != null ? VintageHelper.getHeading(item.vintage) : "");
        holder.wineName.setText(item.vintage != null ? VintageHelper.getSubHeading(item.vintage) : "");
        String region = item.vintage != null ? VintageHelper.getRegionName(item.vintage) : null;
        String country = item.vintage != null ? VintageHelper.getCountryName(item.vintage) : "";
        String regionText = region != null ? region : "";
        // Region and country are joined: "Rioja" with "Spain" gives "Rioja, Spain", no region
        // gives "Spain", and no country leaves the region alone.
        if (!TextUtils.isEmpty(country)) {
            regionText = TextUtils.isEmpty(regionText) ? country : regionText + ", " + country;
        }
        holder.regionCountry.setText(regionText);
        // This list shows neither a community rating nor an action type.
        holder.rating.setVisibility(View.GONE);
        holder.actionType.setVisibility(View.GONE);

        // The price shows only when it has an amount; 12.5 becomes "12.50" after the currency's
        // symbol and a space, or with no prefix when the currency is null.
        if (item.price != null && item.price.getAmount() != null) {
            holder.price.setVisibility(View.VISIBLE);
            java.util.Currency currency = item.price.getCurrency();
            holder.price.setText((currency != null ? currency.getSymbol() + " " : "")
                    + String.format(Locale.getDefault(), "%.2f", item.price.getAmount()));
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // The date when the wine was added, relative to now with a resolution of whole days; empty
        // when it is missing.
        Date actionDate = item.getCreated_at();
        holder.actionTime.setText(actionDate != null
                ? DateUtils.getRelativeTimeSpanString(actionDate.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS) : "");

        ReviewBackend review = item.review;
        if (review != null) {
            holder.personalInfoSection.setVisibility(View.VISIBLE);
            // Only a positive rating is shown, with one decimal: 4 gives "4.0".
            if (review.getRating() != null && review.getRating() > 0) {
                holder.reviewRating.setVisibility(View.VISIBLE);
                holder.reviewRating.setText(String.format(Locale.getDefault(), "%.1f", review.getRating()));
            } else {
                holder.reviewRating.setVisibility(View.GONE);
            }
            holder.reviewNote.setText(review.getNote() != null ? review.getNote() : "");
            holder.reviewNote.setVisibility(TextUtils.isEmpty(review.getNote()) ? View.GONE : View.VISIBLE);
            holder.reviewDateLocationPrice.setText(review.getCreated_at() != null
                    ? DateUtils.formatDateTime(activity, review.getCreated_at().getTime(), DateUtils.FORMAT_SHOW_DATE) : "");
        } else {
            // Without a review, the rating and note are hidden and the review date is cleared.
            holder.reviewRating.setVisibility(View.GONE);
            holder.reviewNote.setVisibility(View.GONE);
            holder.reviewDateLocationPrice.setText("");
        }
        // The personal note is hidden when it is null or empty.
        holder.personalNote.setVisibility(TextUtils.isEmpty(item.getPersonal_note()) ? View.GONE : View.VISIBLE);
        holder.personalNote.setText(item.getPersonal_note());

        Integer cellarCount = item.getCellar_count();
        // The cellar view shows only for a positive count; the count text is still set, so 0 gives
        // "0" under a hidden view.
        holder.cellar.setVisibility(cellarCount != null && cellarCount > 0 ? View.VISIBLE : View.GONE);
        holder.cellarCount.setText(cellarCount != null ? String.valueOf(cellarCount) : "");

        // The toggle is checked exactly when the item has a wishlisted_at date.
        holder.wishlist.setChecked(item.getWishlisted_at() != null);

        Uri image = ImageUriHelper.getImageUri(item);
        // Without an image, any pending Picasso request for this recycled view is cancelled, so an
        // earlier load cannot replace the placeholder.
        if (image != null) {
            Picasso.get().load(image).placeholder(R.drawable.thumbnail_placeholder).fit().centerInside().into(holder.wineImage);
        } else {
            Picasso.get().cancelRequest(holder.wineImage);
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
    }
}
