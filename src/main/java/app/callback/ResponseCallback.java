package app.callback;

import android.util.Log;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * A callback for requests whose result the caller does not use (fire and forget): it only logs
 * an error status or a failure.
 */
public class ResponseCallback<T> implements ActivityHolder<T> {
    public static final String TAG = "ResponseCallback";

    @Override
    public void onResponse(Call<T> call, ApiResponse<T> response) {
        if (!response.isSuccessful()) {
            Log.w(TAG, "request failed: " + response.raw.code() + " " + response.raw.request().url());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        Log.w(TAG, "request failed", throwable);
    }
}
