// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package wrappers;

import okhttp3.Request;

/**
 * A built request to the support site.
 */
public class RequestWrapper {
    public final Request request;

    public RequestWrapper(Request request) {
        this.request = request;
    }
}
