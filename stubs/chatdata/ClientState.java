// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * The chat client's state: whether it is connected, and as whom.
 */
public class ClientState {
    public boolean connected;
    public String userId;
    public String roomId;
}
