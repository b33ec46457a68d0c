// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package builders;

import api.ApiClient;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the client's authorized GET requests.
 */
public final class Requests {

    private Requests() {
    }

    public static Request build(ApiClient client, HttpUrl url) {
        return client.newRequest().url(url).get().build();
    }
}
