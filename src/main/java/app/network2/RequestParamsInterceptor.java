package app.network2;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rv.c0_2;
import rv.f0_2;
import rv.g0_2;
import rv.v_2;
import rv.w_2;
import rv.x_2;
import utils.NetworkUtils;

/**
 * An OkHttp interceptor that adds version information to an Api request and checks internet
 * connection to force cache policy.
 */
public class RequestParamsInterceptor implements x_2 {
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
    public g0_2 a(x_2.a_2 chain) throws IOException {
        c0_2 request = chain.e();
        try {
            w_2.a_2 url = request.b.h();
            String method = request.c;
            f0_2 versionedFiles = request.e;
            Map<Class<?>, Object> map = request.f.isEmpty() ? new LinkedHashMap<>() : zt.c0_2.E1(request.f);
            v_2.a_2 headers = request.d.d();

            url.d("app_version", appVersion);
            url.d("api_version", apiVersion);
            url.d("app_platform", "android");
            url.d("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            url.d("os_version", Build.VERSION.RELEASE);

            // Skipped when the caller already supplied country or a non-empty country_code;
            // otherwise the saved pref_key_country is used, defaulting to "us".
            if (request.b.k("country") == null && TextUtils.isEmpty(request.b.k("country_code"))) {
                url.d("country_code", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"));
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
                url.d("user_id", Long.toString(userId));
            }

            url.d("uuid", CoreApplication.getDeviceUuid());

            if (TextUtils.isEmpty(request.b.k("language"))) {
                url.d("language", ApiClient.getLanguage());
            } else {
                request.b.k("language");
            }

            try {
                // ApiClient headers are not added to s3.amazonaws.com requests. A failure while
                // copying them only drops those headers, and the rest of the request is still
                // rewritten.
                if (!request.b.e.contains("s3.amazonaws.com")) {
                    for (Map.Entry<String, String> entry : ApiClient.headers.entrySet()) {
                        String name = entry.getKey();
                        String value = entry.getValue();

                        headers.a(name, value);
                    }
                }
            } catch (Exception ex) {
            }

            String url2 = request.b.j;

            // If no internet connection force cache policy to fetch stale network responses for up to 4 weeks.
            if (!NetworkUtils.isConnected()) {
                // max-stale is in seconds: 2419200 = 28 days × 86400.
                headers.a("Cache-Control", "public, only-if-cached, max-stale=2419200");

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
                headers.a("Cache-Control", "max-age=0, private, must-revalidate");
            }

            // Immutable copy of the request tags.
            Map tags = map.isEmpty() ? zt.v_2.a : Collections.unmodifiableMap(new LinkedHashMap<>(map));

            request = new c0_2(url.e(), method, headers.d(), versionedFiles, tags);
        } catch (Exception e) {
            // request is replaced only as the last step, so after any exception above the original
            // request is sent unchanged.
            android.support.v4.media.f_2.h("Exception: ", e, "a");
        }

        return chain.b(request);
    }
}
