package app.network2;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import network.NetworkUtils;

/**
 * An OkHttp interceptor that adds version information to an Api request and checks internet
 * connection to force cache policy.
 */
public class RequestParamsInterceptor implements Interceptor {
    public final String appVersion;
    public final String apiVersion;
    public final Set<String> forcedCacheUrls;
    public final SharedPreferences preferences;

    /**
     * updateName is sent as app_version; forcedCacheUrls is kept by reference and changed on each
     * request.
     */
    public RequestParamsInterceptor(String updateName, String apiVersion, SharedPreferences prefs, Set<String> forcedCacheUrls) {
        this.appVersion = updateName;
        this.apiVersion = apiVersion;
        this.forcedCacheUrls = forcedCacheUrls;
        this.preferences = prefs;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            HttpUrl.Builder url = request.url().newBuilder();
            String method = request.method();
            RequestBody versionedFiles = request.body();
            Headers.Builder headers = request.headers().newBuilder();

            url.addQueryParameter("app_version", appVersion);
            url.addQueryParameter("api_version", apiVersion);
            url.addQueryParameter("app_platform", "android");
            url.addQueryParameter("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            url.addQueryParameter("os_version", Build.VERSION.RELEASE);

            // Skipped when the caller already supplied country or a non-empty country_code;
            // otherwise the saved pref_key_country is used, defaulting to "us".
            if (request.url().queryParameter("country") == null && TextUtils.isEmpty(request.url().queryParameter("country_code"))) {
                url.addQueryParameter("country_code", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"));
            }

            long userId = 0;
            // userId may be stored as a long or as a string; getLong throws ClassCastException for
            // a string, so the string form is parsed instead. A non-numeric string ends in the
            // outer catch.
            try {
                userId = preferences.getLong("userId", 0);
            } catch (Exception e) {
                userId = Long.parseLong(preferences.getString("userId", "0"));
            }

            // A zero or negative id adds no user_id.
            if (userId > 0) {
                url.addQueryParameter("user_id", Long.toString(userId));
            }

            url.addQueryParameter("uuid", CoreApplication.getDeviceUuid());

            if (TextUtils.isEmpty(request.url().queryParameter("language"))) {
                url.addQueryParameter("language", ApiProvider.getLanguage());
            } else {
                request.url().queryParameter("language");
            }

            try {
                // ApiProvider headers are not added to s3.amazonaws.com requests. A failure while
                // copying them only drops those headers, and the rest of the request is still
                // rewritten.
                if (!request.url().host().contains("s3.amazonaws.com")) {
                    for (Map.Entry<String, String> entry : ApiProvider.headers.entrySet()) {
                        String name = entry.getKey();
                        String value = entry.getValue();

                        headers.add(name, value);
                    }
                }
            } catch (Exception ex) {
            }

            String url2 = request.url().toString();

            // If no internet connection force cache policy to fetch stale network responses for up to 4 weeks.
            if (!NetworkUtils.isOnline()) {
                // max-stale is in seconds: 2419200 = 28 days × 86400.
                headers.add("Cache-Control", "public, only-if-cached, max-stale=2419200");

                // Remember which urls we force cache in case the user reconnects to the internet.
                forcedCacheUrls.add(url2);
                CoreApplication.instance.getPreferences()
                        .edit()
                        .putStringSet("forced_cached", forcedCacheUrls)
                        .apply();
            } else if (forcedCacheUrls.contains(url2)) { // If forced cache url remove it from cache and update the call the force network.
                forcedCacheUrls.remove(url2);
                CoreApplication.instance.getPreferences()
                        .edit()
                        .putStringSet("forced_cached", forcedCacheUrls)
                        .apply();

                // The URL was removed from the set just above, so revalidation is forced only on
                // the first online request after being offline.
                headers.add("Cache-Control", "max-age=0, private, must-revalidate");
            }

            // newBuilder keeps the request tags.
            request = request.newBuilder().url(url.build()).method(method, versionedFiles).headers(headers.build()).build();
        } catch (Exception e) {
            // request is replaced only as the last step, so after any exception above the original
            // request is sent unchanged.
            android.util.Log.e("a", "Exception: " + e, e);
        }

        return chain.proceed(request);
    }
}
