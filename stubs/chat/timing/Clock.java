// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.timing;

/** The time, for the chat's timers. */
public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
