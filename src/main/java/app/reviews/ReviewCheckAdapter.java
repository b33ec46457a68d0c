package app.reviews;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Review;

import java.util.LinkedHashSet;
import java.util.Set;

import app.listeners.ActionClickListener3;

/**
 * A review row with a check box for picking reviews (signed-in users only): a tap on the box goes
 * through the login gate (ActionClickListener3's default case, ReviewLoginCallback), which adds
 * or removes the review from {@link #selectedReviewIds}.
 */
public class ReviewCheckAdapter {
    /** Any action without a case of its own reaches ActionClickListener3's review-check branch. */
    public static final int CHECK_ACTION = -1;

    public final Context context;
    public final Binding binding;
    public final Set<Long> selectedReviewIds = new LinkedHashSet<>();

    public ReviewCheckAdapter(Context context, Binding binding) {
        this.context = context;
        this.binding = binding;
    }

    /** Shows the review and wires its check box. */
    public void bind(Review review) {
        binding.note.setText(review.getNote());
        binding.checkBox.setChecked(review.getId() != null && selectedReviewIds.contains(review.getId()));
        binding.checkBox.setOnClickListener(new ActionClickListener3(this, review, CHECK_ACTION));
    }

    /** The row's views. */
    public static class Binding {
        public final CheckBox checkBox;
        public final TextView note;

        public Binding(CheckBox checkBox, TextView note) {
            this.checkBox = checkBox;
            this.note = note;
        }
    }
}
