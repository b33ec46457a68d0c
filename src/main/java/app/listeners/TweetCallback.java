/*
 * Retrofit callback for posting a tweet from the Twitter friends screen. A network failure is
 * logged with its exception, and an unsuccessful response is logged with its status code. A
 * successful response shows a "tweet succeeded" toast on the activity.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

public class TweetCallback implements retrofit2.Callback<com.twitter.sdk.android.core.models.Tweet> {

    public final TwitterFriendsActivity activity;

    public TweetCallback(TwitterFriendsActivity twitterFriendsActivity) {
        this.activity = twitterFriendsActivity;
    }

    @Override
    public void onFailure(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> call, Throwable th) {
        int count = TwitterFriendsActivity.autoFollowCount;
        Log.e("TwitterFriendsActivity", "error: ", th);
    }

    @Override
    public void onResponse(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> call, retrofit2.Response<com.twitter.sdk.android.core.models.Tweet> response) {
        // In Retrofit, isSuccessful means an HTTP status from 200 to 299.
        if (!response.isSuccessful()) {
            Log.e("TwitterFriendsActivity", "error: " + response.code());
            return;
        }
        this.activity.showToast("tweet succeeded");
    }
}
