// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A chat room with its members.
 */
public class RoomDetails {
    public Room room;
    public java.util.List<Member> members = new java.util.ArrayList<>();
}
