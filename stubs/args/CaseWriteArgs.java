// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of a case write (a new case, or a comment on one).
 */
public class CaseWriteArgs extends params.Context {
}
