// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A chat room.
 */
public class Room {
    public String id;
    public String name;
    public String topic;

    /** The changes to send for it. */
    public static class Update {
        public String id;
        public String name;
        public String topic;
    }
}
