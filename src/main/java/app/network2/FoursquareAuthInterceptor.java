/*
 * Rewrites every request that passes through. It adds client credential query parameters and an
 * Accept-Language header taken from the app locale, then sends the rebuilt request down the chain.
 */
package app.network2;

import com.soltator.CoreApplication;
import com.soltator.retrofit.FourSquareAdapter;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An OkHttp interceptor that appends authentication to a Api request.
 */
public class FoursquareAuthInterceptor implements Interceptor {

    public FoursquareAuthInterceptor(FourSquareAdapter fourSquareAdapter) {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl.Builder url = request.url().newBuilder();
        String method = request.method();
        RequestBody versionedFiles = request.body();
        Headers.Builder headers = request.headers().newBuilder();

        // Appended with addQueryParameter, so any existing parameters of the same name stay in the
        // URL as well.
        url.addQueryParameter("client_id", "YOUR_FOURSQUARE_CLIENT_ID");
        url.addQueryParameter("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET");

        // The header value is the locale's language code, for example "en" for an English locale.
        String language = CoreApplication.locale.getLanguage();
        headers.add("Accept-Language", language);

        // Keeps the original method and body; only the URL and headers change.
        request = request.newBuilder().url(url.build()).method(method, versionedFiles).headers(headers.build()).build();
        return chain.proceed(request);
    }
}
