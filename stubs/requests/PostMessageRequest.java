// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (PostMessageRequest).
 */
public class PostMessageRequest {
    public final String conversationId;
    public final String text;

    public PostMessageRequest(String conversationId, String text) {
        this.conversationId = conversationId;
        this.text = text;
    }
}
