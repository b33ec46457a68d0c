/*
 * Binds TopListItem rows to the top_list_item layout. Each row gets a rank, headings, region,
 * rating, cellar count, wishlist toggle, picture and the loaded review notes of its vintage. The
 * wishlisted and cellarCounts maps, both keyed by vintage id, are shared with the caller: a
 * wishlist tap writes its new state into wishlisted before passing it to ActionHelper, so later
 * binds show the tapped state. Reviews can be replaced as a whole map, after which the caller must
 * rebind. Wishlist taps and row taps go through the ActionHelper.
 */
package ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import actions.ActionHelper;
import app.util2.VintageHelper;
import listeners.TopListDetailsListener;
import soltator.web.app.R;

/**
 * The rows of a top list: rank, label, winery and wine, region, average rating, how many bottles
 * the user has in the cellar, a wishlist toggle, and the best reviews of the vintage once they
 * have been loaded (reviews, keyed by vintage id). Tapping a row opens the wine page.
 */
public class TopListDetailsAdapter extends RecyclerView.Adapter<TopListDetailsAdapter.ItemViewHolder> {
    public final List<TopListItem> items;
    public final FragmentActivity activity;
    public final TopListDetailsListener listener;
    public final ActionHelper actionHelper;
    /**
     * Must not be null; it is read on every bind and written on wishlist taps.
     */
    public final Map<Long, Boolean> wishlisted;
    /**
     * Must not be null; a missing entry or a count of 0 hides the cellar line.
     */
    public final Map<Long, Integer> cellarCounts;
    /**
     * Replaced by the caller when reviews arrive; a vintage with no entry shows no notes.
     */
    public Map<Long, List<Review>> reviews = new HashMap<>();

    public TopListDetailsAdapter(List<TopListItem> items, FragmentActivity activity, TopListDetailsListener listener,
                                 ActionHelper actionHelper, Map<Long, Boolean> wishlisted, Map<Long, Integer> cellarCounts) {
        // A null list is turned into an empty one, so getItemCount never has to check it.
        this.items = items != null ? items : new ArrayList<TopListItem>();
        this.activity = activity;
        this.listener = listener;
        // When none is given, one is built from the activity and its support fragment manager, or
        // from a null manager when there is no activity.
        this.actionHelper = actionHelper != null ? actionHelper
                : new ActionHelper(activity, activity != null ? activity.getSupportFragmentManager() : null);
        this.wishlisted = wishlisted;
        this.cellarCounts = cellarCounts;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        TopListItem item = items.get(position);
        final VintageBackend vintage = item.getVintage();
        // A row without a rank falls back to its 1-based position, e.g. position 0 shows rank 1.
        int rank = item.getRank() != null ? item.getRank() : position + 1;
        holder.rank.setText(holder.itemView.getResources().getString(R.string.top_list_rank, rank));
        holder.winery.setText(vintage != null ? VintageHelper.getHeading(vintage) : "");
        holder.name.setText(vintage != null ? VintageHelper.getSubHeading(vintage) : "");
        String region = vintage != null && vintage.wine != null && vintage.wine.region != null ? vintage.wine.region.getName() : null;
        holder.region.setText(region != null ? region : "");
        holder.region.setVisibility(TextUtils.isEmpty(region) ? View.GONE : View.VISIBLE);

        Statistics statistics = vintage != null ? VintageHelper.getStatistics(vintage) : null;
        // A missing or zero average hides the rating; a missing count is shown as 0.
        if (statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setText(holder.itemView.getResources().getString(R.string.rating_with_count,
                    statistics.ratingsAverage, statistics.ratingsCount != null ? statistics.ratingsCount : 0));
        } else {
            holder.rating.setVisibility(View.GONE);
        }

        Long vintageId = vintage != null ? vintage.getId() : null;
        // A row without a vintage id has no cellar count, so the line stays hidden.
        Integer cellarCount = vintageId != null ? cellarCounts.get(vintageId) : null;
        if (cellarCount != null && cellarCount > 0) {
            holder.cellarCount.setVisibility(View.VISIBLE);
            holder.cellarCount.setText(holder.itemView.getResources().getString(R.string.in_your_cellar, cellarCount));
        } else {
            holder.cellarCount.setVisibility(View.GONE);
        }

        // Clears any checked-change listener so setting the state of a reused toggle can't fire
        // it.
        holder.wishlist.setOnCheckedChangeListener(null);
        holder.wishlist.setChecked(vintageId != null && Boolean.TRUE.equals(wishlisted.get(vintageId)));
        holder.wishlist.setOnClickListener(v -> {
            // By the time the click arrives the toggle has already flipped, so isChecked is the
            // state just chosen.
            boolean checked = holder.wishlist.isChecked();
            if (vintage != null && vintage.getId() != null) {
                // The shared map is updated first so a rebind shows the tapped state at once.
                wishlisted.put(vintage.getId(), checked);
                actionHelper.setWishlisted(vintage, checked);
            }
        });

        Uri image = vintage != null ? VintageHelper.getImageUri(vintage) : null;
        if (image != null) {
            Picasso.get().load(image).placeholder(R.drawable.thumbnail_placeholder).fit().centerInside().into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            // With no picture the placeholder is shown, and the pending load is cancelled so an
            // old request can't replace it.
            holder.image.setImageResource(R.drawable.thumbnail_placeholder);
        }

        // A reused row still holds the notes of its previous vintage, so they are removed before
        // new ones are added.
        holder.reviews.removeAllViews();
        List<Review> vintageReviews = vintageId != null ? reviews.get(vintageId) : null;
        if (vintageReviews != null) {
            for (Review review : vintageReviews) {
                // Null reviews and reviews without a note are skipped, so a review with only a
                // rating adds no line.
                if (review == null || TextUtils.isEmpty(review.getNote())) {
                    continue;
                }
                TextView note = new TextView(holder.itemView.getContext());
                // E.g. rating 4.5 with note "Lovely" gives "4.5 ★ Lovely"; a review without a
                // rating shows only its note.
                note.setText(review.getRating() != null
                        ? String.format("%.1f \u2605 %s", review.getRating(), review.getNote()) : review.getNote());
                note.setMaxLines(3);
                note.setEllipsize(TextUtils.TruncateAt.END);
                // The top padding is 8 raw pixels, not density-scaled.
                note.setPadding(0, 8, 0, 0);
                holder.reviews.addView(note);
            }
        }

        // The vintage captured for this bind is passed on, so a reused row opens the wine it now
        // shows.
        holder.itemView.setOnClickListener(v -> actionHelper.openVintage(vintage));
    }

    /** The views of one row. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView rank;
        public final ImageView image;
        public final TextView winery;
        public final TextView name;
        public final TextView region;
        public final TextView rating;
        public final TextView cellarCount;
        public final CheckBox wishlist;
        public final LinearLayout reviews;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.rank_text);
            image = itemView.findViewById(R.id.wine_image);
            winery = itemView.findViewById(R.id.winery_text);
            name = itemView.findViewById(R.id.name_text);
            region = itemView.findViewById(R.id.region_text);
            rating = itemView.findViewById(R.id.rating_text);
            cellarCount = itemView.findViewById(R.id.cellar_count_text);
            wishlist = itemView.findViewById(R.id.wishlist_toggle);
            reviews = itemView.findViewById(R.id.reviews_container);
        }
    }
}
