// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.BaseTweetView (the SDK is not served by any registry).
// Only the members that the app's code reaches are here.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A view showing one tweet.
 */
public class BaseTweetView extends RelativeLayout {
    /** A static of the view class that the callers read before using a view; its value is not used. */
    public static final int g2 = 0;

    /** Told of link taps; null lets the view open links itself. */
    public TweetLinkClickListener d;

    private Object tweet;

    public BaseTweetView(Context context) {
        super(context);
    }

    public void setTweet(Object tweet) {
        this.tweet = tweet;
    }

    public Object getTweet() {
        return tweet;
    }
}
