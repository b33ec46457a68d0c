// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (the SDK is not served by any registry).
package com.twitter.sdk.android.core.models;

/**
 * A Twitter user as the API describes it.
 */
public class User {
    public long id;
    public String screenName;
    public String name;
    public String profileImageUrlHttps;
}
