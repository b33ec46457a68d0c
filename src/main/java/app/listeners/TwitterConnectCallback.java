/*
 * Completes Twitter sign-in from the review screen and links the account to the app's backend.
 * After a successful Twitter login, it saves the user name in the activity's preferences. It then
 * sends the Twitter user id and a "token|secret" string to connectToSocialNetwork. A Twitter login
 * failure, a network failure and an unsuccessful server response each uncheck the share toggle and
 * show their own message. The backend's error message appears only when the error body parses into
 * an error.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.util.Log;

import app.util.AppUtils;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

public class TwitterConnectCallback extends com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.TwitterSession> {

    public final ReviewActivity activity;

    public TwitterConnectCallback(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void failure(com.twitter.sdk.android.core.TwitterException exception) {
        this.activity.shareToggle.setChecked(false);
        CoreApplication.showToastText(exception.getMessage());
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<com.twitter.sdk.android.core.TwitterSession> result) {
        // The user name is stored before the backend call, so it stays stored even when linking
        // then fails.
        this.activity.preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
        com.twitter.sdk.android.core.TwitterSession twitterSession = result.data;
        TwitterAuthToken twitterAuthToken = twitterSession.getAuthToken();
        // Token and secret are joined with "|"; for example, token "a" and secret "b" are sent as
        // "a|b".
        this.activity.apiService.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.getUserId()), twitterAuthToken.token + "|" + twitterAuthToken.secret).enqueue(new ActivityHolder<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable th) {
                java.util.Set<String> socialNetworks = ReviewActivity.SOCIAL_NETWORKS;
                Log.e("ReviewActivity", "connectToSocialNetwork failure");
                TwitterConnectCallback.this.activity.shareToggle.setChecked(false);
                // Network failure shows the generic error string resource rather than an exception
                // message.
                CoreApplication.showToast(R.string.error);
            }

            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                java.util.Set<String> socialNetworks = ReviewActivity.SOCIAL_NETWORKS;
                response.isSuccessful();
                // When response.isSuccessful() is false, the toggle is unchecked. The server message is shown
                // only if the error body parses into an error.
                if (!response.isSuccessful()) {
                    Log.w("ReviewActivity", new StringBuilder("message: ").append(response.raw.message()).toString());
                    TwitterConnectCallback.this.activity.shareToggle.setChecked(false);
                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        CoreApplication.showToastText(errorResponse.getError().getMessage());
                    }
                }
            }
        });
    }
}
