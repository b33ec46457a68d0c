// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * The answer to a posted message.
 */
public class PostMessageResponse {
    public String messageId;
    public long timestamp;
}
