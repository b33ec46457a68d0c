package app.callbacks4;

import android.view.View;
import android.widget.Checkable;

import com.soltator.databasemanager.vivinomodels.Review;

import app.reviews.ReviewCheckAdapter;
import app.util2.LoginGate;

/**
 * Once the user is signed in, applies a review check box tap: a checked box adds the review to the
 * adapter's selection, an unchecked one removes it.
 */
public class ReviewLoginCallback implements LoginGate.LoginCallback {
    public final ReviewCheckAdapter adapter;
    public final View view;
    public final Review review;

    public ReviewLoginCallback(ReviewCheckAdapter adapter, View view, Review review) {
        this.adapter = adapter;
        this.view = view;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        Long id = review.getId();
        if (id == null) {
            return;
        }
        if (((Checkable) view).isChecked()) {
            adapter.selectedReviewIds.add(id);
        } else {
            adapter.selectedReviewIds.remove(id);
        }
    }
}
