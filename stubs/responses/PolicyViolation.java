// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * Why a message breaks the chat policy (none: null answer).
 */
public class PolicyViolation {
    public String reason;
    public String category;
}
