package app.reviewadapters;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One review section of a wine page (helpful or latest reviews): an optional header view, a row
 * per review (rating and note; the signed-in user's own review is marked) and an optional footer.
 * A hidden section shows no rows.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_REVIEW = 1;
    public static final int TYPE_FOOTER = 2;

    /** The signed-in user, whose own review is marked; null when signed out. */
    public Long userId;
    public View header;
    public View footer;
    public List<Review> reviews = new ArrayList<>();
    public UserVintage userVintage;
    public boolean visible;

    public void setUserVintage(UserVintage userVintage) {
        this.userVintage = userVintage;
        notifyDataSetChanged();
    }

    public int headerCount() {
        return header != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (!visible) {
            return 0;
        }
        return headerCount() + (reviews != null ? reviews.size() : 0) + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position - headerCount() < (reviews != null ? reviews.size() : 0) ? TYPE_REVIEW : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedViewHolder(header);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(footer);
        }
        return new ReviewViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewViewHolder) {
            ((ReviewViewHolder) holder).bind(reviews.get(position - headerCount()), isOwnReview(reviews.get(position - headerCount())));
        }
    }

    /** The review is the signed-in user's own (by author, or by the user vintage shown on the page). */
    public boolean isOwnReview(Review review) {
        if (userId != null && userId.equals(review.getUserId())) {
            return true;
        }
        return userVintage != null && userVintage.getLocal_id() != null
                && userVintage.getLocal_id().equals(review.getUser_vintage_id());
    }

    /** Holds the header or footer view as it is. */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View view) {
            super(view);
        }
    }

    /** A review row: the rating (and "You" for the user's own review) above the note. */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView rating;
        public final TextView note;

        public ReviewViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rating = new TextView(parent.getContext());
            rating.setTypeface(Typeface.DEFAULT_BOLD);
            note = new TextView(parent.getContext());
            row.addView(rating);
            row.addView(note);
        }

        public void bind(Review review, boolean own) {
            Float value = review.getRating();
            String stars = value != null ? String.format(Locale.US, "%.1f", value) : "";
            rating.setText(own ? (stars.isEmpty() ? "You" : stars + " · You") : stars);
            note.setText(review.getNote() != null ? review.getNote() : "");
            note.setVisibility(review.getNote() != null && !review.getNote().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
