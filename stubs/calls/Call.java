// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package calls;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;
import wrappers.RequestWrapper;

/**
 * One call to the support site: its request and the type its JSON answer is read as.
 */
public class Call<T> {
    public final String session;
    public final RequestWrapper request;
    public final Class<T> type;
    public final Gson json;

    public Call(String session, RequestWrapper request, Class<T> type, Gson json) {
        this.session = session;
        this.request = request;
        this.type = type;
        this.json = json;
    }

    public static <T> Call<T> create(String session, RequestWrapper request, Class<T> type, Gson json) {
        return new Call<>(session, request, type, json);
    }

    /** The answer read as the call's type; an unsuccessful answer is an error. */
    public T parse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        String body = response.body() != null ? response.body().string() : "";
        return json.fromJson(body, type);
    }
}
