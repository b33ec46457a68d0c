// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package responses;

/**
 * A chat room's details.
 */
public class RoomInfo {
    public String roomId;
    public String name;
    public int memberCount;
}
