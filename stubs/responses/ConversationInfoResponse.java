// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * A conversation's details.
 */
public class ConversationInfoResponse {
    public String conversationId;
    public String agentName;
    public int unreadCount;
}
