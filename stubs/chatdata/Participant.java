// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package chatdata;

/**
 * Someone in a chat: a visitor or an agent.
 */
public class Participant {
    public String id;
    public String name;
    public String role;
}
