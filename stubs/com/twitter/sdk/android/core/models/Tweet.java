// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.Tweet (the SDK is not served by any registry).
package com.twitter.sdk.android.core.models;

/**
 * A tweet as the API describes it.
 */
public class Tweet {
    public long id;
    public String text;
    public User user;
}
