package app.tweets;

import com.twitter.sdk.android.tweetui.BaseTweetView;

import app.errors.RequestException;
import app.logging.Logger;
import app.results.CallResult;
import app.tweets.model.TweetPost;
import app.twitter.LoggerProvider;
import app.twitter.TwitterCallbackBase;

import java.util.Locale;
import java.util.Objects;

/**
 * Applies a loaded tweet to its view.
 */
public class TweetLoadCallback extends TwitterCallbackBase<TweetPost> {
    public final BaseTweetView tweetView;
    /**
     * Used only in the failure message.
     */
    public final long tweetId;

    public TweetLoadCallback(BaseTweetView tweetView, long tweetId) {
        this.tweetView = tweetView;
        this.tweetId = tweetId;
    }

    /**
     * A failure leaves the view unchanged, and no tweet is set.
     */
    @Override
    public void failure(RequestException exception) {
        Logger logger = LoggerProvider.getLogger();
        String.format(Locale.ENGLISH, "loadTweet failure for Tweet Id %d.", tweetId);
        Objects.requireNonNull(logger);
    }

    @Override
    public void success(CallResult result) {
        // The result payload must be a TweetPost, or the cast throws.
        tweetView.setTweet((TweetPost) result.data);
    }
}
