// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A chat user (the visitor or an agent).
 */
public class ChatUser {
    public String id;
    public String name;

    /** The changes to send for it. */
    public static class Update {
        public String id;
        public String name;
    }
}
