package sections;

import android.content.Context;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;

import app.listeners.ActionClickListener2;
import app.util2.ScreenSource;

/**
 * The user's own review on a wine page; a tap on its rating opens the rating screen with it
 * (ActionClickListener2 kind 6).
 */
public class ReviewSection {
    public final Context context;
    /** The screen the wine page was opened from. */
    public final ScreenSource source;

    public ReviewSection(Context context, ScreenSource source) {
        this.context = context;
        this.source = source;
    }

    /** Makes the review's view open the rating screen on it. */
    public void bindReview(View reviewView, Review review) {
        reviewView.setOnClickListener(new ActionClickListener2(this, review, 6));
    }
}
