package app.network2;

import com.soltator.CoreApplication;
import com.soltator.retrofit.FourSquareAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import rv.c0_2;
import rv.f0_2;
import rv.g0_2;
import rv.v_2;
import rv.w_2;
import rv.x_2;

/**
 * An OkHttp interceptor that appends authentication to a Api request.
 */
public class FoursquareAuthInterceptor implements x_2 {

    /**
     * The adapter argument is not stored.
     */
    public FoursquareAuthInterceptor(FourSquareAdapter fourSquareAdapter) {
    }

    @Override
    public g0_2 a(x_2.a_2 chain) throws IOException {
        c0_2 request = chain.e();

        w_2.a_2 url = request.b.h();
        String method = request.c;
        f0_2 versionedFiles = request.e;
        Map<Class<?>, Object> map = request.f.isEmpty() ? new LinkedHashMap<>() : zt.c0_2.E1(request.f);
        v_2.a_2 headers = request.d.d();

        // Every request through this interceptor carries client_id and client_secret.
        url.d("client_id", "YOUR_FOURSQUARE_CLIENT_ID");
        url.d("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET");

        // Language code only, e.g. "en" for an English locale.
        String language = CoreApplication.locale.getLanguage();
        headers.a("Accept-Language", language);

        // Immutable copy of the request tags.
        Map tags = map.isEmpty() ? zt.v_2.a : Collections.unmodifiableMap(new LinkedHashMap<>(map));

        // Method, body and tags carry over; only the URL parameters and headers change.
        request = new c0_2(url.e(), method, headers.d(), versionedFiles, tags);
        return chain.b(request);
    }
}
