// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package args;

/**
 * Arguments of the communities list (none).
 */
public class CommunitiesArgs extends params.Context {
}
