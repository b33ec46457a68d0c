// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a case request.
 */
public class CaseListArgs extends params.Context {
    /** The where-clause of the case list query ("where ..."), or "" for all cases. */
    public final String condition;

    public CaseListArgs(String condition) {
        this.condition = condition;
    }
}
