package app.listeners;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * A review row of a wine list band: the review's note; a tap opens the review's comments
 * (ClickActionListener kind 0).
 */
public class ReviewViewHolder extends RecyclerView.ViewHolder {
    public final TextView note;

    public ReviewViewHolder(TextView note) {
        super(note);
        this.note = note;
    }

    /** A row for the given list. */
    public static ReviewViewHolder create(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ReviewViewHolder(view);
    }

    /** Shows the review of a list's wine. */
    public void bind(VintageListAdapter<?> adapter, ReviewBackend review) {
        note.setText(review.getNote());
        itemView.setOnClickListener(new ClickActionListener(adapter, this, review, 0));
    }
}
