// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package constants;

import okhttp3.MediaType;

/**
 * Media types of the case requests.
 */
public final class MediaTypes {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private MediaTypes() {
    }
}
