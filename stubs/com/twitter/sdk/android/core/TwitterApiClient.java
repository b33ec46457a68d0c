// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

/**
 * The Twitter REST services of one session.
 */
public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService(session);
    }

    public StatusesService getStatusesService() {
        return new StatusesService(session);
    }
}
