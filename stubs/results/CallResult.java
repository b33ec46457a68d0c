/*
 * Stands in for the Twitter SDK's com.twitter.sdk.android.core.Result (the SDK is not served by
 * any registry): what a successful Twitter call hands its callback.
 */
package results;

/**
 * The value of a successful Twitter call, with the HTTP response it came in (null when the value
 * did not come from the network, such as a stored session).
 */
public class CallResult<T> {
    public final T data;
    public final retrofit2.Response<?> response;

    public CallResult(T data, retrofit2.Response<?> response) {
        this.data = data;
        this.response = response;
    }
}
