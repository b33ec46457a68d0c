package app.network2;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.soltator.BaseApplication;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.PushTokenBody;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.core.LanguageUtils;
import app.listeners2.CallbackAdapter;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import http.CallAdapterFactory;
import json.GsonProvider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the REST interface of the app's backend and keeps the signed-in session (OAuth tokens,
 * user id, email) and the request settings (country, state, language) in the app's preferences.
 */
public class ApiProvider {
    public static final String TAG = "ApiProvider";

    /** System property naming the backend's base URL; it wins over the stored preference. */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String PREF_BASE_URL = "pref_key_api_base_url";

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String API_VERSION = "1";
    public static final long CACHE_SIZE = 10L * 1024 * 1024;

    /** The signed-in user's tokens. */
    public static final Session session = new Session();

    /** Extra headers sent with every request (RequestParamsInterceptor adds them). */
    public static final Map<String, String> headers = new ConcurrentHashMap<>();

    /** The locale codes the app offers (keys of LanguageUtils.languageResIds). */
    public static final List<String> supportedLanguages =
            Collections.unmodifiableList(new ArrayList<>(LanguageUtils.languageResIds.keySet()));

    /**
     * Path prefixes of GET endpoints whose responses are kept in the HTTP cache ("api_cache"), so
     * that they can be shown offline.
     */
    public static final List<String> cachedEndpoints = Collections.unmodifiableList(Arrays.asList(
            "countries", "currencies", "grapes", "regions", "toplists", "vintages", "wines", "wineries"));

    /** One id per app process, reported with the session analytics. */
    public static final String SESSION_ID = UUID.randomUUID().toString();

    public static ApiProvider instance;

    public OkHttpClient okHttpClient;
    public final Retrofit retrofit;
    public final SoltatorGoRestInterface restInterface;

    public ApiProvider(String baseUrl) {
        CoreApplication app = CoreApplication.instance;
        SharedPreferences prefs = app.getPreferences();
        Set<String> forcedCacheUrls = new HashSet<>(prefs.getStringSet("forced_cached", new HashSet<>()));
        boolean debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(app.getCacheDir(), "api_cache"), CACHE_SIZE))
                .addInterceptor(new RequestParamsInterceptor(getAppVersion(), API_VERSION, prefs, forcedCacheUrls))
                .addInterceptor(ApiProvider::addAuthorization)
                .addInterceptor(new ErrorInterceptor(debug))
                .addNetworkInterceptor(ApiProvider::markCacheable)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(new EnumConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build();
        restInterface = retrofit.create(SoltatorGoRestInterface.class);
    }

    public static synchronized ApiProvider getInstance() {
        if (instance == null) {
            instance = new ApiProvider(getBaseUrl());
        }
        return instance;
    }

    public SoltatorGoRestInterface getApi() {
        return restInterface;
    }

    public SoltatorGoRestInterface getRestInterface() {
        return restInterface;
    }

    public SoltatorGoRestInterface getService() {
        return restInterface;
    }

    /**
     * Opens the user search socket, searching in the context of the given user ids (null for
     * none); it is connected while the lifecycle owner is in the foreground. The request (URL and
     * token) is built anew by CallbackAdapter.createRequest on each connect.
     */
    public SearchSocketService createSearchService(List<Long> contextUserIds, LifecycleOwner lifecycleOwner) {
        // Without the ErrorInterceptor: it rebuilds every answer outside 2xx, the socket's 101 too,
        // and a rebuilt answer loses the connection that the socket goes on with.
        OkHttpClient.Builder socketClient = okHttpClient.newBuilder();
        socketClient.interceptors().removeIf(ErrorInterceptor.class::isInstance);
        Scarlet scarlet = new Scarlet.Builder()
                .webSocketFactory(new OkHttpWebSocket.Factory(
                        new OkHttpClientWebSocketConnectionEstablisher(socketClient.build(), new CallbackAdapter(contextUserIds, 0))))
                .lifecycle(AndroidLifecycle.ofLifecycleOwnerForeground(CoreApplication.instance, lifecycleOwner))
                .addMessageAdapterFactory(new GsonMessageAdapter.Factory(GsonProvider.gson))
                .build();
        return scarlet.create(SearchSocketService.class);
    }

    // ---- settings

    /**
     * The backend's base URL without a trailing slash: the system property api.base.url, else the
     * stored preference.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url) && CoreApplication.instance != null) {
            url = CoreApplication.instance.getPreferences().getString(PREF_BASE_URL, null);
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("No API base URL: set the system property " + BASE_URL_PROPERTY
                    + " or the preference " + PREF_BASE_URL);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The user's country code (lower case), "us" until one is chosen. */
    public static String getCountryCode() {
        return CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
    }

    /** The user's state code, or null outside countries with states. */
    public static String getStateCode() {
        return CoreApplication.instance.getPreferences().getString("pref_key_state", null);
    }

    /** The language part of the chosen locale code ("fr" for "fr_FR"), "en" by default. */
    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /** The chosen locale ("localeCode" preference, such as "pt_BR" or "en"). */
    public static Locale getLocale() {
        String code = CoreApplication.instance.getPreferences().getString("localeCode", "en");
        if (TextUtils.isEmpty(code)) {
            code = "en";
        }
        String[] parts = code.split("_");
        return parts.length >= 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static long getUserId() {
        return CoreApplication.getAppUserId();
    }

    public static String getUserEmail() {
        return CoreApplication.instance.getPreferences().getString("prefs_email", null);
    }

    public static String getAuthToken() {
        return session.getAccessToken();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    // ---- session

    /** Makes the given tokens the session's and stores them for the next start. */
    public static void setOAuth(OAuth oAuth) {
        session.set(oAuth.getAccessToken(), oAuth.getRefreshToken(), oAuth.getExpiresIn());
    }

    /** Forgets the session and the client; the next getInstance() builds a fresh one. */
    public static synchronized void reset() {
        session.clear();
        headers.clear();
        instance = null;
    }

    /** Stores the signed-in user's id, email and profile fields in the preferences. */
    public static void saveUser(UserBackend user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        editor.putLong("userId", user.getId());
        if (!TextUtils.isEmpty(user.email)) {
            editor.putString("prefs_email", user.email);
            editor.putString("user_name", user.email);
        }
        editor.putString("user_seo", user.getSeo_name());
        editor.putString("pref_key_alias", user.getAlias());
        editor.putString("pref_key_first_name", user.getFirst_name());
        editor.putString("pref_key_last_name", user.getLast_name());
        editor.putString("pref_key_bio", user.getBio());
        editor.putString("pref_key_website", user.getWebsite());
        editor.apply();
    }

    /** Signs in with email and password; on success the tokens become the session's. */
    public static ApiResponse<OAuth> requestEmailLogin(String email, String password) throws IOException {
        ApiResponse<OAuth> response = getInstance().getRestInterface()
                .requestOAuthTokenLogin("password", email, password, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body != null) {
            setOAuth(response.body);
        }
        return response;
    }

    /** Signs in with a social network's user id and token; on success the tokens become the session's. */
    public static ApiResponse<OAuth> requestSocialLogin(SocialNetwork network, String userId, String token) throws IOException {
        ApiResponse<OAuth> response = getInstance().getRestInterface()
                .requestOAuthTokenExternal("external", network, token, userId, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body != null) {
            setOAuth(response.body);
        }
        return response;
    }

    /** Trades the refresh token for new tokens, which become the session's. */
    public static ApiResponse<OAuth> refreshAccessToken(String refreshToken) throws IOException {
        ApiResponse<OAuth> response = getInstance().getRestInterface()
                .refreshOAuthToken("refresh_token", refreshToken, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body != null) {
            OAuth oAuth = response.body;
            session.set(oAuth.getAccessToken(),
                    oAuth.getRefreshToken() != null ? oAuth.getRefreshToken() : refreshToken,
                    oAuth.getExpiresIn());
        }
        return response;
    }

    /** Registers the device's push token for the signed-in user, in the background. */
    public static void sendPushToken(String pushToken) {
        long userId = getUserId();
        if (TextUtils.isEmpty(pushToken) || userId <= 0) {
            return;
        }
        getInstance().getRestInterface().registerPushToken(userId, new PushTokenBody(pushToken, "android"))
                .enqueue(new ActivityHolder<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                        if (!response.isSuccessful()) {
                            Log.w(TAG, "push token not registered: " + response.raw.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {
                        Log.w(TAG, "push token not registered", throwable);
                    }
                });
    }

    // ---- interceptors

    /** Adds the session's access token, unless the request carries its own Authorization. */
    public static Response addAuthorization(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = session.getAccessToken();
        if (token != null && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }

    /**
     * Lets the HTTP cache keep successful GET responses of the cached endpoints; they are
     * revalidated when online and served stale when offline (see RequestParamsInterceptor).
     */
    public static Response markCacheable(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!"GET".equals(request.method()) || !response.isSuccessful()) {
            return response;
        }
        // The first path segment after the base URL's path names the endpoint.
        String path = request.url().encodedPath();
        String basePath = instance != null ? instance.retrofit.baseUrl().encodedPath() : "/";
        String relative = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
        int slash = relative.indexOf('/');
        String endpoint = slash >= 0 ? relative.substring(0, slash) : relative;
        if (cachedEndpoints.contains(endpoint)) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=0")
                    .build();
        }
        return response;
    }

    public static String getAppVersion() {
        try {
            CoreApplication app = CoreApplication.instance;
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The OAuth tokens of the signed-in user, kept in memory and in the "supervolley" preferences
     * that BaseApplication restores them from at start.
     */
    public static class Session {
        public String accessToken;
        public String refreshToken;
        public long expires;

        public synchronized String getAccessToken() {
            return accessToken;
        }

        public synchronized String getRefreshToken() {
            return refreshToken;
        }

        public synchronized void set(String accessToken, String refreshToken, long expires) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expires = expires;
            SharedPreferences.Editor editor = BaseApplication.getSupervolleyPreferences().edit();
            editor.putString("oauth_token", accessToken);
            editor.putString("refresh_token", refreshToken);
            editor.putLong("token_expires", expires);
            editor.apply();
        }

        public synchronized void clear() {
            accessToken = null;
            refreshToken = null;
            expires = 0;
            BaseApplication.getSupervolleyPreferences().edit()
                    .remove("oauth_token").remove("refresh_token").remove("token_expires").apply();
        }
    }
}
