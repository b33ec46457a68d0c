// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * A chat session with an agent: its id and when it started.
 */
public class ChatSession {
    public String id;
    public String agentName;
    public long startedAt;
}
