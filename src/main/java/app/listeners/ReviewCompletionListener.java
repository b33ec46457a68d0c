/*
 * Forwards ReviewViewModel's completion callback to DecimalReviewActivity.onReviewComplete. It
 * holds the activity so that the view model can report back through the ReviewCallback interface
 * alone.
 */
package app.listeners;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.viewModels.ReviewViewModel;

public final class ReviewCompletionListener implements ReviewViewModel.ReviewCallback {
    public final DecimalReviewActivity activity;

    public ReviewCompletionListener(DecimalReviewActivity decimalReviewActivity) {
        this.activity = decimalReviewActivity;
    }

    @Override // com.soltator.viewModels.ReviewViewModel$ReviewCallback
    public final void onComplete() {
        DecimalReviewActivity decimalReviewActivity = this.activity;
        int defaultValue = DecimalReviewActivity.DEFAULT_VALUE;
        decimalReviewActivity.onReviewComplete();
    }
}
