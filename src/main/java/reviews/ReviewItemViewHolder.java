package reviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;

import app.listeners.ActionClickListener2;
import app.util2.MentionHelper;

/**
 * A review row with its note and a translate button (ActionClickListener2's default kind opens
 * the translation).
 */
public class ReviewItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView note;
    public final View translateButton;

    public ReviewItemViewHolder(View itemView, TextView note, View translateButton) {
        super(itemView);
        this.context = itemView.getContext();
        this.note = note;
        this.translateButton = translateButton;
    }

    /** Shows the review; the translate button translates its note. */
    public void bind(Review review) {
        note.setText(review.getNote());
        // A mention is kept as @[type|user id|name]: the name shows.
        MentionHelper.getInstance().setMentionText(note, true);
        translateButton.setOnClickListener(new ActionClickListener2(this, review, 19));
    }
}
