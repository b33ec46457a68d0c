// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A member who joined or left a room.
 */
public class MemberChange {
    public String roomId;
    public Member member;
    public boolean joined;
}
