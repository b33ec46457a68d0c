// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package cases;

import api.ApiClient;

/**
 * A case request run against the support site through its client.
 */
public class CaseSpec implements specs.Spec {
    public final ApiClient client;

    public CaseSpec(ApiClient client) {
        this.client = client;
    }
}
