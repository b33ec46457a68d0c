// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (CreateConversationRequest).
 */
public class CreateConversationRequest {
    public final String topic;

    public CreateConversationRequest(String topic) {
        this.topic = topic;
    }
}
