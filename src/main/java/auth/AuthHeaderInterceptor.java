/*
 * Adds an Authorization header to every request passing through an OkHttp client, with its value
 * from ClipboardUtils.getAuthorizationHeader for the stored TokenStore.
 */
package auth;

import java.io.IOException;

import chat.ClipboardUtils;

import credentials.TokenStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts outgoing requests from OKHttpClient and add authentication headers
 */
public class AuthHeaderInterceptor implements Interceptor {

    public final TokenStore tokenStore;

    public AuthHeaderInterceptor(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();

        // addHeader appends rather than replaces, so a request that already has Authorization is
        // sent with both values.
        final Request signedRequest = originalRequest.newBuilder()
                .addHeader("Authorization", ClipboardUtils.getAuthorizationHeader(tokenStore))
                .build();

        return chain.proceed(signedRequest);
    }
}
