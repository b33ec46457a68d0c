// Stand-in for Twitter Kit's com.twitter.sdk.android.core.services.AccountService (the SDK is not served by any
// registry; the Twitter API can't be reached, so calls answer an HTTP error).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

/**
 * Twitter's account endpoints.
 */
public class AccountService {
    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /** GET account/verify_credentials.json: the signed-in user. */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new UnreachableCall<>("https://api.twitter.com/1.1/account/verify_credentials.json", session != null);
    }
}
