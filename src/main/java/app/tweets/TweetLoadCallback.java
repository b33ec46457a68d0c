/*
 * Receives the outcome of loading one tweet by id for a tweet view. On success the returned post
 * is set on the view; on failure only the shared logger is fetched and the view is left unchanged.
 * The view and id are fixed at construction.
 */
package app.tweets;

import com.twitter.sdk.android.tweetui.BaseTweetView;

import com.twitter.sdk.android.core.TwitterException;
import app.logging.Logger;
import com.twitter.sdk.android.core.Result;
import app.tweets.model.TweetPost;
import app.twitter.LoggerProvider;
import com.twitter.sdk.android.core.Callback;

import java.util.Locale;
import java.util.Objects;

/**
 * Applies a loaded tweet to its view.
 */
public class TweetLoadCallback extends Callback<TweetPost> {
    public final BaseTweetView tweetView;
    public final long tweetId;

    public TweetLoadCallback(BaseTweetView tweetView, long tweetId) {
        this.tweetView = tweetView;
        this.tweetId = tweetId;
    }

    @Override
    public void failure(TwitterException exception) {
        Logger logger = LoggerProvider.getLogger();
        String.format(Locale.ENGLISH, "loadTweet failure for Tweet Id %d.", tweetId);
        Objects.requireNonNull(logger);
    }

    @Override
    public void success(Result<TweetPost> result) {
        // The loaded post is handed to the view without checks, so a null result.data reaches
        // setTweet as is.
        tweetView.setTweet((TweetPost) result.data);
    }
}
