// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (MarkReadRequest).
 */
public class MarkReadRequest {
    public final String conversationId;
    public final String messageId;

    public MarkReadRequest(String conversationId, String messageId) {
        this.conversationId = conversationId;
        this.messageId = messageId;
    }
}
