// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetcomposer.TweetUploadService (the SDK is not served by any
// registry). The Twitter API can't be reached: an upload ends in failure.
package com.twitter.sdk.android.tweetcomposer;

import android.app.IntentService;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Posts a composed tweet in the background and broadcasts the outcome.
 */
public class TweetUploadService extends IntentService {
    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";

    public TweetUploadService() {
        super("TweetUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /** Posts the text with the already uploaded media id. */
    public void uploadTweet(TwitterSession session, String text, String mediaId) {
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(text, null, null, null, null, null, true, null, mediaId)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        Intent intent = new Intent(UPLOAD_SUCCESS);
                        intent.putExtra("EXTRA_TWEET_ID", result.data.id);
                        sendBroadcast(intent);
                        stopSelf();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        fail(exception);
                    }
                });
    }

    /** Broadcasts the failure and stops. */
    public void fail(TwitterException exception) {
        sendBroadcast(new Intent(UPLOAD_FAILURE));
        stopSelf();
    }
}
