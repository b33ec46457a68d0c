/*
 * Passes the result of a Facebook share dialog to a review callback: a successful share calls its
 * onComplete, while cancel and error do nothing here, so the callback hears nothing of those
 * outcomes.
 */
package app.discovery;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.soltator.viewModels.ReviewViewModel;

public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    public final ReviewViewModel.ReviewCallback callback;

    public FacebookShareCallback(ReviewActionsFragment2 fragment, ReviewViewModel.ReviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        callback.onComplete();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
