/*
 * Continues a tweet upload once its media upload finishes. On success it asks the
 * TweetUploadService to post the stored text for the stored session, using the returned media id
 * string. On failure it passes the TwitterException to the service's fail method.
 */
package app.ui.listeners;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Media;

public class TweetUploadCallback extends Callback<Media> {
    public final TweetUploadService service;
    public final TwitterSession session;
    public final String text;

    public TweetUploadCallback(TweetUploadService tweetUploadService, TwitterSession twitterSession, String str) {
        this.service = tweetUploadService;
        this.session = twitterSession;
        this.text = str;
    }

    @Override
    public void failure(TwitterException exception) {
        this.service.fail(exception);
    }

    @Override
    public void success(Result<Media> result) {
        this.service.uploadTweet(this.session, this.text, result.data.mediaIdString);
    }
}
