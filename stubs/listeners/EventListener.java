// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package listeners;

/**
 * Told about a chat conversation's events.
 */
public interface EventListener {
    void onEvent(String key, Object value);
}
