// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package api;

import com.google.gson.Gson;

import java.io.IOException;

import calls.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tasks.Tasks;

/**
 * The support site's REST client: its addresses (data API, cases, communities), the session token
 * sent with each request, the JSON reader, and the executor that runs calls asynchronously.
 */
public class ApiClient {
    public static final String API_VERSION = "v52.0";

    public final HttpUrl instanceUrl;
    public final String session;
    public final Gson json;
    public final OkHttpClient http;
    public final Executor executor;

    public ApiClient(HttpUrl instanceUrl, String session, OkHttpClient http, Gson json) {
        this.instanceUrl = instanceUrl;
        this.session = session;
        this.http = http;
        this.json = json;
        this.executor = new Executor(http);
    }

    /** The site itself; paths of layouts are relative to it. */
    public HttpUrl apiUrl() {
        return instanceUrl;
    }

    /** The data API: queries, quick actions, objects. */
    public HttpUrl dataUrl() {
        return instanceUrl.newBuilder().addPathSegments("services/data/" + API_VERSION).build();
    }

    /** The Case object. */
    public HttpUrl caseUrl() {
        return dataUrl().newBuilder().addPathSegments("sobjects/Case").build();
    }

    /** The communities (sites) of the data API. */
    public HttpUrl communitiesUrl() {
        return dataUrl().newBuilder().addPathSegments("connect/communities").build();
    }

    /** A request with the session's authorization. */
    public Request.Builder newRequest() {
        return new Request.Builder().header("Authorization", "Bearer " + session);
    }

    /** Runs calls off the calling thread; the task gives the parsed answer or the failure. */
    public static class Executor {
        public final OkHttpClient http;

        public Executor(OkHttpClient http) {
            this.http = http;
        }

        public <T> Tasks<T> execute(final Call<T> call) {
            final Tasks.Done<T> task = new Tasks.Done<>();
            http.newCall(call.request.request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call httpCall, IOException e) {
                    task.fail(e);
                }

                @Override
                public void onResponse(okhttp3.Call httpCall, Response response) {
                    try {
                        task.complete(call.parse(response));
                    } catch (IOException | RuntimeException e) {
                        task.fail(e);
                    } finally {
                        response.close();
                    }
                }
            });
            return task;
        }
    }
}
