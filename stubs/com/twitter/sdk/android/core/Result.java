// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Result (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

/**
 * The outcome of a successful Twitter call: its data and the HTTP response (null for a sign-in).
 */
public class Result<T> {
    public final T data;
    public final retrofit2.Response response;

    public Result(T data, retrofit2.Response response) {
        this.data = data;
        this.response = response;
    }
}
