// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (IdentityRequest).
 */
public class IdentityRequest {
    public final String visitorName;

    public IdentityRequest(String visitorName) {
        this.visitorName = visitorName;
    }
}
