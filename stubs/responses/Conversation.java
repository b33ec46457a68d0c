// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * A chat conversation.
 */
public class Conversation {
    public String id;
    public String topic;
    public long createdAt;
}
