// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (ListMessagesRequest).
 */
public class ListMessagesRequest {
    public final String conversationId;

    public ListMessagesRequest(String conversationId) {
        this.conversationId = conversationId;
    }
}
