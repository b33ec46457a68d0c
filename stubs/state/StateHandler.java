// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package state;

/**
 * Told when an editable case form's state changes.
 */
public interface StateHandler {
    void onStateChanged(Object state);
}
