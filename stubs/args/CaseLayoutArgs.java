// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a case request.
 */
public class CaseLayoutArgs extends params.Context {
    /** The layout's path under the API address. */
    public final String path;

    public CaseLayoutArgs(String path) {
        this.path = path;
    }
}
