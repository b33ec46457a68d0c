// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a case request.
 */
public class DefaultValuesArgs extends params.Context {
    /** The quick action whose default values are asked for. */
    public final String actionName;

    public DefaultValuesArgs(String actionName) {
        this.actionName = actionName;
    }
}
