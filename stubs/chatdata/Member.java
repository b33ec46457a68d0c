// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A member of a chat room.
 */
public class Member {
    public String id;
    public String userId;
    public String roomId;

    /** The changes to send for it. */
    public static class Update {
        public String id;
        public String userId;
        public String roomId;
    }
}
