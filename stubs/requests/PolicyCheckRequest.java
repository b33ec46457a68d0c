// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (PolicyCheckRequest).
 */
public class PolicyCheckRequest {
    public final String text;

    public PolicyCheckRequest(String text) {
        this.text = text;
    }
}
