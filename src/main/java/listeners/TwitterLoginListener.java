package listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementSocialActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import soltator.web.app.R;

/**
 * Ends the Twitter sign-in started from an engagement share card: once signed in, the review is
 * posted and the card closes; a failed sign-in is reported and the card stays.
 */
public class TwitterLoginListener extends Callback<TwitterSession> {
    public final EngagementSocialActivity activity;

    public TwitterLoginListener(EngagementSocialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        if (!activity.isFinishing()) {
            activity.postReviewAndFinish();
        }
    }

    @Override
    public void failure(TwitterException exception) {
        CoreApplication.showToast(R.string.error);
    }
}
