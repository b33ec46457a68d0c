// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package groups;

import api.ApiClient;

/**
 * A request run for a group of records through the support site's client.
 */
public class GroupSpec implements specs.Spec {
    public final ApiClient client;

    public GroupSpec(ApiClient client) {
        this.client = client;
    }
}
