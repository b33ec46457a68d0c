// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (DeleteConversationRequest).
 */
public class DeleteConversationRequest {
    public final String conversationId;

    public DeleteConversationRequest(String conversationId) {
        this.conversationId = conversationId;
    }
}
