// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package requests;

/**
 * A chat backend request (RoomInfoRequest).
 */
public class RoomInfoRequest {
    public final String roomId;

    public RoomInfoRequest(String roomId) {
        this.roomId = roomId;
    }
}
