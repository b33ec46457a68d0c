package http;

/**
 * Receives the outcome of an enqueued {@link Call} on the main thread: onResponse for every HTTP
 * response (successful or not), onFailure when no response arrived.
 */
public interface ActivityHolder<T> {

    void onResponse(Call<T> call, ApiResponse<T> response);

    void onFailure(Call<T> call, Throwable throwable);
}
