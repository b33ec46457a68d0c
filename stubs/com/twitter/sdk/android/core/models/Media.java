// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.Media (the SDK is not served by any registry).
package com.twitter.sdk.android.core.models;

/**
 * An uploaded media item; its id string is attached to a tweet.
 */
public class Media {
    public long mediaId;
    public String mediaIdString;
}
