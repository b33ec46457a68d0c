// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A chat message: who sent it, its text and when.
 */
public class ChatMessage {
    public String id;
    public String senderId;
    public String senderName;
    public String text;
    public long timestamp;
}
