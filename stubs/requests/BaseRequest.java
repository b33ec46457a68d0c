// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package requests;

import specs.Spec;

/**
 * A request of the cases library: its arguments, and what it runs against.
 */
public abstract class BaseRequest {
    public final params.Context params;

    public BaseRequest(params.Context params) {
        this.params = params;
    }

    public abstract Spec createRequest();
}
