// Part of the Twitter Kit stand-in (the SDK is not served by any registry): the Twitter API is not reachable, so a
// call answers 401 without a session and 503 with one.
package com.twitter.sdk.android.core.services;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call to the Twitter API that answers with an HTTP error.
 */
class UnreachableCall<T> implements Call<T> {
    private final String url;
    private final int code;
    private boolean executed;
    private boolean canceled;

    UnreachableCall(String url, boolean hasSession) {
        this.url = url;
        this.code = hasSession ? 503 : 401;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        String message = code == 401 ? "{\"errors\":[{\"code\":215,\"message\":\"Bad Authentication data.\"}]}"
                : "{\"errors\":[{\"code\":130,\"message\":\"Over capacity\"}]}";
        return Response.error(code, ResponseBody.create(message, MediaType.get("application/json")));
    }

    @Override
    public void enqueue(Callback<T> callback) {
        try {
            callback.onResponse(this, execute());
        } catch (IOException | RuntimeException e) {
            callback.onFailure(this, e);
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public synchronized void cancel() {
        canceled = true;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new UnreachableCall<>(url, code == 503);
    }

    @Override
    public Request request() {
        return new Request.Builder().url(url).build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
