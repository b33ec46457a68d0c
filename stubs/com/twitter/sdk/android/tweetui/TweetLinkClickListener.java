// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.TweetLinkClickListener (the SDK is not served by any
// registry).
package com.twitter.sdk.android.tweetui;

/**
 * Told when a link in a tweet view is tapped, instead of the view opening it.
 */
public interface TweetLinkClickListener {
    void onLinkClick(Object tweet, String url);
}
