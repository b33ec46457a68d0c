// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a case request.
 */
public class CaseDetailArgs extends params.Context {
    /** The id of the case. */
    public final String caseId;

    public CaseDetailArgs(String caseId) {
        this.caseId = caseId;
    }
}
