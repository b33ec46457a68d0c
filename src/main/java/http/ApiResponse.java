package http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP response of the REST backend: the raw OkHttp response, the decoded body when the status
 * is 2xx, and the unread error body otherwise.
 */
public final class ApiResponse<T> {
    public final Response raw;
    public final T body;
    public final ResponseBody errorBody;

    public ApiResponse(Response raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** Wraps a Retrofit response. */
    public static <T> ApiResponse<T> of(retrofit2.Response<T> response) {
        return new ApiResponse<>(response.raw(), response.body(), response.errorBody());
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
