// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * A message of a conversation.
 */
public class MessageItem {
    public String id;
    public String senderName;
    public String text;
    public long timestamp;
}
