// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (ConversationInfoRequest).
 */
public class ConversationInfoRequest {
    public final String conversationId;

    public ConversationInfoRequest(String conversationId) {
        this.conversationId = conversationId;
    }
}
