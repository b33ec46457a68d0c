// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chatfields;

/** A field sent to the agent before the chat starts: its name, value, whether the user may see it, and its label. */
public class PreChatField {
    public final String name;
    public final Object value;
    public final boolean visible;
    public final String label;

    public PreChatField(String name, Object value, boolean visible, String label) {
        this.name = name;
        this.value = value;
        this.visible = visible;
        this.label = label;
    }
}
