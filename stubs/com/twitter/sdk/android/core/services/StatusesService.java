// Stand-in for Twitter Kit's com.twitter.sdk.android.core.services.StatusesService (the SDK is not served by any
// registry; the Twitter API can't be reached, so calls answer an HTTP error).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;

/**
 * Twitter's status endpoints.
 */
public class StatusesService {
    private final TwitterSession session;

    public StatusesService(TwitterSession session) {
        this.session = session;
    }

    /** POST statuses/update.json: posts a tweet as the signed-in user. */
    public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
            Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
        if (status == null) {
            throw new IllegalArgumentException("status must not be null");
        }
        return new UnreachableCall<>("https://api.twitter.com/1.1/statuses/update.json", session != null);
    }
}
