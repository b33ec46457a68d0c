/*
 * Adapter of the wine page's winery-reviews block. reload reads up to SHOWN_REVIEWS review links
 * of the vintage and loads each linked review; the rows are those reviews followed by one footer
 * row. The constructor loads once, so new reviews show only after another reload call. With no
 * review loaded the section has no rows at all, footer included.
 */
package winepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ClickActionHandler;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The wine page's winery reviews: the first few stored winery reviews of the vintage (as
 * WineryReviewsSyncJob links them), then a "See all reviews" row that opens them all
 * (ClickActionHandler kind 11, result to the activity under 20011).
 */
public class WineryReviewsSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Limits the links read, so a link whose review isn't stored leaves fewer rows instead of
     * reading a further link.
     */
    public static final int SHOWN_REVIEWS = 3;

    public final Activity activity;
    public final Vintage vintage;
    public UserVintage userVintage;
    public Long labelId;
    public final List<Review> reviews = new ArrayList<>();

    public WineryReviewsSection(Activity activity, Vintage vintage, UserVintage userVintage, Long labelId) {
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
        this.labelId = labelId;
        // Loads before the adapter is attached, so the first layout already has the reviews.
        reload();
    }

    /** Reads the vintage's stored winery reviews again (after a sync). */
    public void reload() {
        reviews.clear();
        for (WineryReview link : DaoProvider.getWineryReviewDao().queryBuilder()
                .where(WineryReviewDao.Properties.VintageId.eq(vintage.getId())).limit(SHOWN_REVIEWS).list()) {
            Review review = DaoProvider.getReviewDao().queryBuilder()
                    .where(ReviewDao.Properties.Id.eq(link.getReviewId())).limit(1).unique();
            if (review != null) {
                reviews.add(review);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a review row and type 1 the footer at position reviews.size(); with 2 reviews,
        // positions 0 and 1 are reviews and 2 is the footer.
        return position < reviews.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == 0 ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1, parent, false);
        // The footer's text and click listener are set once here, which is why binding skips it.
        if (viewType == 1) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.see_all_reviews);
            view.setOnClickListener(new ClickActionHandler(this, 11));
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= reviews.size()) {
            return;
        }
        // A review without a rating shows empty text on the first line, and its note on the
        // second.
        Review review = reviews.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                review.getRating() != null ? String.valueOf(review.getRating()) : null);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(review.getNote());
    }

    @Override
    public int getItemCount() {
        // The footer is added only when at least one review is loaded.
        return reviews.isEmpty() ? 0 : reviews.size() + 1;
    }
}
