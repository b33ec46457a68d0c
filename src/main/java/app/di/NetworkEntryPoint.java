package app.di;

import okhttp3.OkHttpClient;

/**
 * Entry point of the application component to the shared HTTP client (LogoutTask cancels its calls).
 */
public interface NetworkEntryPoint {
    OkHttpClient okHttpClient();
}
