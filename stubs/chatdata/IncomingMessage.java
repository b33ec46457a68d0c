// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A message that arrived in a room.
 */
public class IncomingMessage {
    public String roomId;
    public ChatMessage message;
}
