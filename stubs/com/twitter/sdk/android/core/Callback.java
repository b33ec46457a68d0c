// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Callback (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives a Twitter result, either from a sign-in or from an API call made through retrofit.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException(t.getMessage(), t));
    }
}
