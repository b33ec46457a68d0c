// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * A conversation's state: whether an agent is there and the queue position.
 */
public class ChatStateResponse {
    public String conversationId;
    public boolean agentConnected;
    public int queuePosition;
}
