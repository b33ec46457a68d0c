package com.soltator.retrofit;

import app.network2.FoursquareAuthInterceptor;
import okhttp3.OkHttpClient;

/**
 * The HTTP client for the places (Foursquare) API: every request carries the client credentials
 * and the user's language, added by {@link FoursquareAuthInterceptor}.
 */
public class FourSquareAdapter {
    public final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new FoursquareAuthInterceptor(this))
            .build();
}
