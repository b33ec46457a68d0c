// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (LoadChatStateRequest).
 */
public class LoadChatStateRequest {
    public final String conversationId;

    public LoadChatStateRequest(String conversationId) {
        this.conversationId = conversationId;
    }
}
