/*
 * Shows backend wines in wine_list_item rows: the vintage's heading and subheading, the review
 * note on one line, and a toggle only when a review exists. The list is copied at construction, so
 * later changes to the caller's list are not seen. Each bind puts the row back in its collapsed
 * state by clearing the personalInfoSection tag and hiding likes and comments; ReviewLoadCallback
 * writes into a row only while that tag is set.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener3;
import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * A wine list fetched from the backend (another user's list), one reviewed wine a row; the row's
 * toggle expands the review (ActionClickListener3 case 3, which loads the full review).
 */
public class ReviewAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    public final String trackingLabel;
    public final List<UserVintageUnifiedBackend> backends = new ArrayList<>();
    /**
     * Both fades last 200 ms, expand from transparent to opaque and collapse the reverse; they are
     * built once and shared by all rows.
     */
    public final Animation expandAnimation;
    public final Animation collapseAnimation;

    public ReviewAdapter(String trackingLabel, List<UserVintageUnifiedBackend> backends) {
        this.trackingLabel = trackingLabel;
        if (backends != null) {
            this.backends.addAll(backends);
        }
        expandAnimation = new AlphaAnimation(0f, 1f);
        expandAnimation.setDuration(200);
        collapseAnimation = new AlphaAnimation(1f, 0f);
        collapseAnimation.setDuration(200);
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    /** The wine shown by this row. */
    public UserVintageUnifiedBackend getBackend(FeedViewHolder holder) {
        // getAdapterPosition is NO_POSITION (-1) while a row is being removed or not yet laid out,
        // so this needs a bound, attached holder.
        return backends.get(holder.getAdapterPosition());
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        UserVintageUnifiedBackend backend = backends.get(position);
        // A wine without a vintage shows blank names instead of failing.
        holder.wineryName.setText(backend.vintage != null ? VintageHelper.getHeading(backend.vintage) : "");
        holder.wineName.setText(backend.vintage != null ? VintageHelper.getSubHeading(backend.vintage) : "");
        holder.reviewNote.setText(backend.review != null ? backend.review.getNote() : "");
        // One line is the collapsed form; setting it on every bind makes a recycled expanded row
        // start collapsed.
        holder.reviewNote.setLines(1);
        // A null tag marks the row as collapsed, which ReviewLoadCallback checks before touching
        // the row.
        holder.personalInfoSection.setTag(null);
        holder.likesAndComments.setVisibility(View.GONE);
        holder.toggle.setVisibility(backend.review != null ? View.VISIBLE : View.GONE);
        // A new listener per bind ties the toggle to this holder and this adapter.
        holder.toggle.setOnClickListener(new ActionClickListener3(this, holder, 3));
    }

    @Override
    public int getItemCount() {
        return backends.size();
    }
}
