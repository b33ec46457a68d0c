package http;

import java.io.IOException;

/**
 * One request to the app's REST backend, run once either synchronously ({@link #execute()}) or in
 * the background ({@link #enqueue}), with the result delivered as an {@link ApiResponse}.
 */
public interface Call<T> {

    /** Sends the request on the calling thread and waits for the response. */
    ApiResponse<T> execute() throws IOException;

    /** Sends the request in the background; the callback runs on the main thread. */
    void enqueue(ActivityHolder<T> callback);

    /** Stops the request; a pending callback then gets onFailure with "Canceled". */
    void cancel();
}
